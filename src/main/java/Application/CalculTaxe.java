/*
 * Computes TPS and TVQ as percentages of one amount using the rates in Constant, and the totals
 * with them added; at the default rates 100 gives 105, then 114.5.
 */
package Application;

public final class CalculTaxe {

	private CalculTaxe() {}

	public static double calculTps(double montant)
	{
		return (Constant.TPS*montant/100);
	}
	
	public static double calculTvq(double montant)
	{
		return (Constant.TVQ*montant/100);
	}
	
	public static double MontantTps(double montant)
	{
		return (calculTps(montant)+montant);
	}
	
	public static double MontantTpsTvq(double montant)
	{
		return (calculTps(montant)+montant+calculTvq(montant));
	}
	
}
