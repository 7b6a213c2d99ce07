package br.com.dorreno.activities;

import android.os.Bundle;

import br.com.dorreno.R;
import br.com.dorreno.controler.ControlerActivities;

/**
 * Tela de abertura exibida depois da abertura 9K; tem o mesmo tempo e o mesmo comportamento dela,
 * com a sua própria imagem.
 */
public class AberturaDorreno extends Abertura9K {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abertura_dorreno);
	}

	/**
	 * Closed by the inherited timer, which marks this opening as shown.
	 */
	public void finish() {
		// Set before super.finish(), so the shown flag is already true once this activity is
		// finishing.
		ControlerActivities.getInstance().setActivityDorrenoShonw(true);
		super.finish();
	}
}
