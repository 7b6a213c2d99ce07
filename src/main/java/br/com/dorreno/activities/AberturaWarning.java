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
 * Tela de aviso exibida durante a abertura do jogo.
 * 
 */
public class AberturaWarning extends Activity {
	private TimerTask task;
	private Timer timerCarregamento;
	/**
	 * 4000 ms, so the warning stays on screen for 4 s before it closes itself.
	 */
	private int TEMPOCARREGAMENTOPORCICLO = 4000;
	private Handler handlerCarregamento = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		ControlerActivities.getInstance().setActivityAtual(this);
		setContentView(R.layout.activity_abertura_warning);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new Timer on each resume, because onPause cancels the previous one and a cancelled
		// Timer cannot be reused.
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
						// Cancelling stops the 1 ms period from posting finish() more than once.
						timerCarregamento.cancel();
						timerCarregamento.purge();
						// This sets the same 9K-shown flag that Abertura9K sets.
						ControlerActivities.getInstance().setActivity9KShown(true);
						finish();
					}

				});
			}
		};
		timerCarregamento.schedule(task, TEMPOCARREGAMENTOPORCICLO, 1);
	}

	/**
	 * Sobrescreve o metodo padrão para o pressionar do botao de voltar do aparelho,
	 * ignorando-o enquanto esta tela é exibida.
	 */
	public void onBackPressed() {
	}

	/**
	 * A pause before 4 s cancels the countdown, and it starts again in full on the next resume.
	 */
	protected void onPause() {
		timerCarregamento.cancel();
		timerCarregamento.purge();
		super.onPause();
	}
}
