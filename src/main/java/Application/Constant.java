/*
 * Holds the TPS and TVQ rates as percentages; the fields are not final.
 */
package Application;

public final class Constant {

	private Constant() {}	
	
	public static double TPS = 5;
	public static double TVQ = 9.5;
	
}
