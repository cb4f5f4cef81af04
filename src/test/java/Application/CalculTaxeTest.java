package Application;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class CalculTaxeTest {

	@After
	public void restoreRates() {
		Constant.TPS = 5;
		Constant.TVQ = 9.5;
	}

	@Test
	public void bothTaxesApplyToTheBaseAmountAtTheCurrentRates() {
		Constant.TPS = 10;
		Constant.TVQ = 20;
		assertEquals(20, CalculTaxe.calculTps(200), 1e-9);
		assertEquals(40, CalculTaxe.calculTvq(200), 1e-9);
		assertEquals(220, CalculTaxe.MontantTps(200), 1e-9);
		assertEquals(260, CalculTaxe.MontantTpsTvq(200), 1e-9);
	}
}
