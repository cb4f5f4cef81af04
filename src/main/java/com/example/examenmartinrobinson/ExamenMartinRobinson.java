/*
 * Builds a tax calculator entirely in code and swaps between it and a rate settings screen with
 * setContentView. The main screen reads a whole amount, passes it to CalculTaxe and shows two
 * equations, one for TPS and one for TVQ. The options menu rebuilds the calculator, opens the
 * settings screen, shows an about dialog or finishes the activity. Saving settings writes new
 * rates into Constant's static fields and rebuilds the calculator, so its labels and later results
 * use those rates.
 */
package com.example.examenmartinrobinson;

import Application.CalculTaxe;
import Application.Constant;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class ExamenMartinRobinson extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mainScreen();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.examen_martin_robinson, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) { 
			case R.id.about: 
				aboutScreen();
				return true; 
			case R.id.quit:
				finish();
				return true; 
			case R.id.restart:
				mainScreen();
				return true; 
			case R.id.setting:
				settingScreen();
				return true; 
			default: 
				return super.onOptionsItemSelected(item); 
		}
	}
	
	/**
	 * Each call builds a new view tree, so earlier inputs and results are lost and the rate labels
	 * pick up the current Constant values.
	 */
	private void mainScreen()
	{
		final Toast tstVide = Toast.makeText(this,"Il faut enter un montant dans [Montant initial]",8);
		final Toast tstInvalide = Toast.makeText(this,"[Montant initial] n'accepte QUE les nombres entier",8);
		final Toast tstRecommencer = Toast.makeText(this,"recommencer",8);
		
		TableLayout tbl = new TableLayout(this);
		
		// The five rows are labels, the TPS equation, labels, the TVQ equation, and then the
		// buttons.
		TableRow line[] = new TableRow[5];
		
		for (int x = 0; x < line.length; x++)
		{
			line[x] = new TableRow(this);
			tbl.addView(line[x]);
		}
		
		// initialiser les controles
		final EditText MontantInitial =  new EditText(this);
		final EditText Tps =  new EditText(this);
		final EditText MontantAvecTps =  new EditText(this);
		final EditText MontantAvecTps2 =  new EditText(this);
		final EditText Tvq =  new EditText(this);
		final EditText MontantTotal =  new EditText(this);
		
		// The number class without signed or decimal flags asks for a digit keyboard, which
		// matches the integer parse in the Calculer handler.
		MontantInitial.setInputType(InputType.TYPE_CLASS_NUMBER);
		Tps.setInputType(InputType.TYPE_CLASS_NUMBER);
		MontantAvecTps.setInputType(InputType.TYPE_CLASS_NUMBER);
		MontantAvecTps2.setInputType(InputType.TYPE_CLASS_NUMBER);
		Tvq.setInputType(InputType.TYPE_CLASS_NUMBER);
		MontantTotal.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Only the initial amount takes focus; the other fields only display results.
		MontantInitial.setFocusable(true);
		Tps.setFocusable(false);
		MontantAvecTps.setFocusable(false);
		MontantAvecTps2.setFocusable(false);
		Tvq.setFocusable(false);
		MontantTotal.setFocusable(false);
		
		TextView lblMontantInitial = new TextView(this);
		TextView lblTps = new TextView(this);
		TextView lblMontantAvecTps = new TextView(this);
		TextView lblMontantAvecTps2 = new TextView(this);
		TextView lblTvq = new TextView(this);
		TextView lblMontantTotal = new TextView(this);
		
		TextView lblPlus = new TextView(this);
		TextView lblEqual = new TextView(this);
		TextView lblPlus2 = new TextView(this);
		TextView lblEqual2 = new TextView(this);
		
		TextView lblSpacer = new TextView(this);
		TextView lblSpacer2 = new TextView(this);
		TextView lblSpacer3 = new TextView(this);
		TextView lblSpacer4 = new TextView(this);
		TextView lblSpacer5 = new TextView(this); 
		
		lblMontantInitial.setText("Montant Initial");
		// %% prints a literal percent sign. The rate is formatted in the default locale, so 5 may
		// appear as 5.00 or 5,00.
		lblTps.setText(String.format("TPS (%.2f %%)", Constant.TPS));
		lblMontantAvecTps.setText("Montant avec TPS");
		lblMontantAvecTps2.setText(lblMontantAvecTps.getText());
		lblTvq.setText(String.format("TVQ (%.2f %%)", Constant.TVQ));
		lblMontantTotal.setText("Montant total");
		lblPlus.setText("+");
		lblEqual.setText("=");
		lblPlus2.setText("+");
		lblEqual2.setText("=");
		
		LinearLayout btnll =  new LinearLayout(this);
		final Button calculer = new Button(this);
		final Button recommencer = new Button(this);
		
		calculer.setText("Calculer");
		recommencer.setText("Recommencer");
		
		btnll.addView(calculer);
		btnll.addView(recommencer);
		
		calculer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int cash = 0;
				
				// si Montant Initial est vide afficher un Toast "Il faut enter un montant dans [Montant initial]" et s'arrêter
				if (MontantInitial.getText().length() == 0) 
				{
					tstVide.show();
					MontantInitial.setText("");
					
				}
				else
				{
					//si Montant Initial est accepte-il QUE les nombres entier?
					// -> oui -> continuer 
					// -> non -> afficher un Toast "[Montant initial] n'accepte QUE les nombres entier"
					try {
						// Non-digit text, or a value past the int range such as 3000000000, throws
						// here and shows the invalid toast before any field changes.
						cash = Integer.parseInt(MontantInitial.getText().toString());
						
					} catch (Exception e) {
						tstInvalide.show();
						return;
					}
					
					Tps.setText(String.format("%.2f", CalculTaxe.calculTps(cash)));
					MontantAvecTps.setText(String.format("%.2f", CalculTaxe.MontantTps(cash)));
					
					// The amount with TPS is copied so that the second equation starts from it.
					MontantAvecTps2.setText(MontantAvecTps.getText());
					Tvq.setText(String.format("%.2f", CalculTaxe.calculTvq(cash)));
					MontantTotal.setText(String.format("%.2f", CalculTaxe.MontantTpsTvq(cash)));
					
				}			
				
			}
		});
		
		recommencer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MontantInitial.setText("");
				Tps.setText("");
				MontantAvecTps.setText("");
				MontantAvecTps2.setText("");
				Tvq.setText("");
				MontantTotal.setText("");
				MontantInitial.requestFocus();
				tstRecommencer.show();
				
			}
		});
		
		line[0].addView(lblMontantInitial);
		line[0].addView(lblSpacer);
		line[0].addView(lblTps);
		line[0].addView(lblSpacer2);
		line[0].addView(lblMontantAvecTps);
		
		line[1].addView(MontantInitial);
		line[1].addView(lblPlus);
		line[1].addView(Tps);
		line[1].addView(lblEqual);
		line[1].addView(MontantAvecTps);
		
		line[2].addView(lblMontantAvecTps2);
		line[2].addView(lblSpacer3);
		line[2].addView(lblTvq);
		line[2].addView(lblSpacer4);
		line[2].addView(lblMontantTotal);
		
		line[3].addView(MontantAvecTps2);
		line[3].addView(lblPlus2);
		line[3].addView(Tvq);
		line[3].addView(lblEqual2);
		line[3].addView(MontantTotal);
		
		line[4].addView(btnll);
		// The row gave btnll TableRow.LayoutParams when it was added, so this cast relies on the
		// addView above. Span 5 stretches the buttons across all five columns.
		TableRow.LayoutParams params = ((TableRow.LayoutParams)btnll.getLayoutParams());
		params.span = 5;
		params.width = LayoutParams.MATCH_PARENT;
		btnll.setLayoutParams(params);
		
		MontantInitial.requestFocus();

		// Replaces whatever screen was shown, including the settings screen after a save.
		setContentView(tbl);
	}
	
	/**
	 * Shows a dialog that holds only a title.
	 */
	private void aboutScreen() {
		Dialog about = new Dialog(this);
		about.setTitle("C'est un examen");
		about.show();
	}
	
	/**
	 * Edits both rates. Nothing is stored until both fields parse, and a failure on either field
	 * shows the error toast and keeps the settings screen.
	 */
	private void settingScreen() {

		final Toast error = Toast.makeText(this,"error",7);
		TableLayout tbl = new TableLayout(this);
		
		TextView lblTPS = new TextView(this);
		TextView lblTVQ = new TextView(this);
		
		lblTPS.setText("TPS");
		lblTVQ.setText("TVQ");
		
		final EditText edtTPS =  new EditText(this);
		final EditText edtTVQ =  new EditText(this);
		
		edtTPS.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		edtTVQ.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		// Locale.ROOT writes a dot as the decimal separator, which Float.parseFloat in the save
		// handler can read back; a default-locale comma would fail to parse.
		edtTPS.setText(String.format(Locale.ROOT, "%.2f", Constant.TPS));
		edtTVQ.setText(String.format(Locale.ROOT, "%.2f", Constant.TVQ));
		
		Button sauver = new Button(this);
		sauver.setText("save");
		
		sauver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				float tempTPS = 0;
				float tempTVQ = 0;
				
				// si TPS est vide afficher un Toast "error" et s'arrêter
				if (edtTPS.getText().length() == 0) 
				{
					error.show();
					edtTPS.setText("");
				}
				else
				{
					try {
						// TPS is checked first, so a bad TPS reports the error without TVQ being
						// examined.
						tempTPS = Float.parseFloat(edtTPS.getText().toString());
					} catch (Exception e) {
						error.show();
						return;
					}
					
					if (edtTVQ.getText().length() == 0) 
					{
						error.show();
						edtTVQ.setText("");
					}
					else 
					{
						try {
							tempTVQ = Float.parseFloat(edtTVQ.getText().toString());
						} catch (Exception e) {
							error.show();
							return;
						}
						
						// Both rates are written only after both have parsed, so a half-valid form
						// leaves the old rates intact; the float values widen to double.
						Constant.TPS = tempTPS;
						Constant.TVQ = tempTVQ;
						
						// Rebuilding the calculator makes its labels show the new rates, and later
						// calculations use them.
						mainScreen();
					}
						
				}		
			}
		});

		TableRow line1 = new TableRow(this);
		TableRow line2 = new TableRow(this);
		TableRow line3 = new TableRow(this);
		
		line1.addView(lblTPS);
		line1.addView(edtTPS);
		
		line2.addView(lblTVQ);
		line2.addView(edtTVQ);
		
		line3.addView(sauver);
		
		tbl.addView(line1);
		tbl.addView(line2);
		tbl.addView(line3);
		
		setContentView(tbl);
	}
}
