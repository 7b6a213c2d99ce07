package br.com.dorreno.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import br.com.dorreno.R;
import br.com.dorreno.controler.ControlerActivities;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 *Classe que faz a abertura inicial do Jogo 9K e efetiva a logo inicial.
 * 
 */
public class Abertura9K extends Activity {
	/**
	 * The task keeps a period of 1 ms, but its first run cancels the timer, so in practice it
	 * fires once.
	 */
	private TimerTask task;
	private Timer timerCarregamento;
	private int TEMPOCARREGAMENTOPORCICLO = 3000;
	private Handler handlerCarregamento = new Handler();

	/**
	 * Exits only through the timer, which marks the 9K opening as shown and closes the screen.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
			LayoutParams.FLAG_FULLSCREEN);
		ControlerActivities.getInstance().setActivityAtual(this);
		setContentView(R.layout.activity_abertura_9k);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer is created on every resume, because onPause cancels the previous one and a
		// cancelled Timer cannot be scheduled again.
		timerCarregamento = new Timer();
		ativaTimerCarregamento();
	}

	/**
	 * Ativa o temporizador que controla o tempo de apresentação desta tela.
	 */
	private void ativaTimerCarregamento() {
		task = new TimerTask() {
			@Override
			public void run() {
				handlerCarregamento.post(new Runnable() {
					@Override
					public void run() {
						// Cancelling here keeps the 1 ms repeat from posting finish() again.
						timerCarregamento.cancel();
						timerCarregamento.purge();
						ControlerActivities.getInstance().setActivity9KShown(
							true);
						finish();
					}

				});
			}
		};
		// The first run comes after TEMPOCARREGAMENTOPORCICLO ms (3000, which is 3 s of display).
		timerCarregamento.schedule(task, TEMPOCARREGAMENTOPORCICLO, 1);
	}

	/**
	 * Sobrescreve o metodo padrão para o pressionar do botao de voltar do
	 * aparelho, ignorando-o enquanto esta tela é exibida.
	 */
	public void onBackPressed() {
	}

	/**
	 * Cancelling on pause means that if the screen leaves before 3 s, the timer restarts from zero
	 * on the next resume.
	 */
	protected void onPause() {
		timerCarregamento.cancel();
		timerCarregamento.purge();
		super.onPause();
	}

}
