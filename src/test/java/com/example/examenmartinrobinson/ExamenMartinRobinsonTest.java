/*
 * Robolectric tests for the ExamenMartinRobinson activity, which is started fresh before each test
 * and driven through its screens and options menu. Widgets are found without ids by walking the
 * content view tree, so the helpers work the same on the main and settings screens. They read
 * fields in screen order and press buttons by their label. The tax rates in Constant and the
 * default Locale are shared by all tests, so both are restored after each test.
 */
package com.example.examenmartinrobinson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Application.Constant;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the activity that the manifest declares and drives its screens and menu. */
@RunWith(RobolectricTestRunner.class)
public class ExamenMartinRobinsonTest {

	private ExamenMartinRobinson activity;
	/**
	 * JUnit builds a new instance for each test, so this holds the default locale from before any
	 * test changed it.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void start() {
		activity = Robolectric.setupActivity(ExamenMartinRobinson.class);
	}

	@After
	public void restoreRates() {
		// settingChangesRates saves 6 and 10 into Constant; without this reset, later tests that
		// expect 5.00 and 9.50 would fail depending on run order.
		Constant.TPS = 5;
		Constant.TVQ = 9.5;
		Locale.setDefault(locale);
	}

	private List<TextView> views() {
		List<TextView> found = new ArrayList<>();
		collect(activity.findViewById(android.R.id.content), found);
		return found;
	}

	/**
	 * Walks depth first, so the list follows layout order. EditText and buttons are TextView
	 * subclasses and are collected here too.
	 */
	private static void collect(View view, List<TextView> found) {
		if (view instanceof TextView) {
			found.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), found);
			}
		}
	}

	/** The shown views of the given type, in screen order. */
	private <T extends TextView> List<T> shown(Class<T> type) {
		List<T> shown = new ArrayList<>();
		for (TextView view : views()) {
			if (type.isInstance(view)) {
				shown.add(type.cast(view));
			}
		}
		return shown;
	}

	private List<String> texts(Class<? extends TextView> type) {
		List<String> texts = new ArrayList<>();
		for (TextView view : shown(type)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}

	private void click(String label) {
		for (TextView view : views()) {
			// EditTexts are skipped so that a field holding the same text as a label is never
			// clicked; only the first match is pressed.
			if (label.equals(view.getText().toString()) && !(view instanceof EditText)) {
				view.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}

	private void calculate(String amount) {
		// The amount is always the first of the six main-screen fields.
		shown(EditText.class).get(0).setText(amount);
		click("Calculer");
	}

	private void saveRates(String tps, String tvq) {
		// The settings screen has just two fields, TPS first and TVQ second.
		shown(EditText.class).get(0).setText(tps);
		shown(EditText.class).get(1).setText(tvq);
		click("save");
	}

	@Test
	public void startShowsMainScreen() {
		List<String> texts = texts(TextView.class);
		for (String label : new String[] {"Montant Initial", "TPS (5.00 %)", "Montant avec TPS",
				"TVQ (9.50 %)", "Montant total", "Calculer", "Recommencer"}) {
			assertTrue(label, texts.contains(label));
		}
		assertEquals(6, shown(EditText.class).size());
	}

	@Test
	public void calculerAddsBothTaxes() {
		calculate("100");
		// TPS is 5% of 100, giving 5.00 and 105.00. TVQ is taken on the initial 100, not on 105,
		// giving 9.50 and a total of 105 + 9.50 = 114.50.
		assertEquals(List.of("100", "5.00", "105.00", "105.00", "9.50", "114.50"), texts(EditText.class));
	}

	@Test
	public void calculerRejectsEmptyAndNonIntegerAmounts() {
		calculate("");
		assertEquals("Il faut enter un montant dans [Montant initial]", ShadowToast.getTextOfLatestToast());

		calculate("100");
		// This value is above the int range, so it is refused. The other fields keep the earlier
		// result for 100.
		calculate("99999999999");
		assertEquals("[Montant initial] n'accepte QUE les nombres entier", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("99999999999", "5.00", "105.00", "105.00", "9.50", "114.50"), texts(EditText.class));
	}

	@Test
	public void recommencerEmptiesFields() {
		calculate("100");
		click("Recommencer");
		assertEquals(List.of("", "", "", "", "", ""), texts(EditText.class));
		assertEquals("recommencer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionsMenuHasFourItems() {
		// The menu is built by hand and filled directly, and the method must return true for the
		// menu to show.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(4, menu.size());
		for (int id : new int[] {R.id.restart, R.id.setting, R.id.about, R.id.quit}) {
			assertTrue(menu.findItem(id).isVisible());
		}
	}

	@Test
	public void aboutShowsDialog() {
		shadowOf(activity).clickMenuItem(R.id.about);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("C'est un examen", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void quitFinishes() {
		shadowOf(activity).clickMenuItem(R.id.quit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restartClearsMainScreen() {
		calculate("100");
		shadowOf(activity).clickMenuItem(R.id.restart);
		assertEquals(List.of("", "", "", "", "", ""), texts(EditText.class));
	}

	@Test
	public void settingChangesRates() {
		shadowOf(activity).clickMenuItem(R.id.setting);
		assertEquals(List.of("5.00", "9.50"), texts(EditText.class));

		saveRates("6", "10");
		List<String> texts = texts(TextView.class);
		assertTrue(texts.contains("TPS (6.00 %)"));
		assertTrue(texts.contains("TVQ (10.00 %)"));
		calculate("100");
		// 6% of 100 gives 106.00, and 10% of the same 100 gives 10.00 and 116.00.
		assertEquals(List.of("100", "6.00", "106.00", "106.00", "10.00", "116.00"), texts(EditText.class));

		// The prefilled rates save as they are under a French locale.
		Locale.setDefault(Locale.FRANCE);
		shadowOf(activity).clickMenuItem(R.id.setting);
		click("save");
		// The saved label uses the locale's decimal comma.
		assertTrue(texts(TextView.class).contains("TPS (6,00 %)"));
	}

	@Test
	public void settingRejectsEmptyOrBadRates() {
		shadowOf(activity).clickMenuItem(R.id.setting);
		// Each case breaks one rate. The screen stays on settings after an error, so the next
		// saveRates still finds both fields and the save button.
		String[][] cases = {{"", "10"}, {"1.2.3", "10"}, {"6", ""}, {"6", "1.2.3"}};
		for (String[] rates : cases) {
			int shown = ShadowToast.shownToastCount();
			saveRates(rates[0], rates[1]);
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			assertEquals("error", ShadowToast.getTextOfLatestToast());
			assertEquals(5, Constant.TPS, 0);
			assertEquals(9.5, Constant.TVQ, 0);
		}
	}
}
