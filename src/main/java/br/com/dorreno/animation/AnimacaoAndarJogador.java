/*
 * Moves a player one house at a time until a target house is reached, then calls back. Forward
 * walks play a step sound; backward walks are silent. A single shared instance holds the player,
 * target, timer and a running flag, so only one walk runs at a time. New requests are dropped
 * until the walk finishes or pararAnimacao clears the flag. A Timer ticks every 500 ms and posts
 * each step to a Handler bound to the thread that started the walk.
 */
package br.com.dorreno.animation;

import android.os.Handler;
import android.util.Log;

import br.com.dorreno.R;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.MusicPlayer;
import br.com.dorreno.handler.ActionCallback;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Tabuleiro;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Classe respnsável pela animação de andar do jogador
 */
public class AnimacaoAndarJogador {

	private Jogador jogadorDaVez;
	private int casaFinal = -1;
	private Timer timer;
	private static AnimacaoAndarJogador instance = new AnimacaoAndarJogador();
	private ActionCallback<String> actionCallback;
	private boolean isAnimationRunning = false;
	/**
	 * Random number from 0 to 9999 that only tags the stop log line.
	 */
	private int random = (int) (Math.random() * 10000);

	private AnimacaoAndarJogador() {

	}

	public void andarJogador(Jogador jogadorDaVez, int casa, ActionCallback<String> actionCallback) {

		// A walk that is already running ignores new requests and keeps its player, target and
		// callback.
		if (isAnimationRunning) {
			return;
		}
		this.jogadorDaVez = jogadorDaVez;
		this.casaFinal = casa;
		this.actionCallback = actionCallback;

		// Targets beyond the board are clamped to the board size.
		if (casaFinal > Tabuleiro.getInstance().getTamanhoTabuleiro()) {
			casaFinal = Tabuleiro.getInstance().getTamanhoTabuleiro();
		}

		ativarTimerAndar();

	}

	private void ativarTimerAndar() {

		if (!isAnimationRunning) {
			isAnimationRunning = true;
			timer = new Timer();
			final Handler handler = new Handler();

			// casaFinal is copied into casaFim when the task is built, because the field is reset
			// to -1 on every tick.
			TimerTask timerTaskAndar = new TimerTask() {

				/**
				 * Casa final vem do metodo acima
				 */
				final int casaFim = casaFinal;

				@Override
				public void run() {
					handler.post(new Runnable() {

						@Override
						public void run() {

							try {

								casaFinal = -1;

								// The first tick runs at once. A player at 3 sent to 5 moves to 4,
								// then 5, and the third tick, about 1000 ms in, stops the timer
								// and reports done. A player already at or past the target stops
								// on the first tick without moving.
								if (jogadorDaVez.getPosicao() >= casaFim) {
									jogadorDaVez = null;
									timer.cancel();
									timer.purge();
									isAnimationRunning = false;
									// The flag is cleared before the callback, so the callback can
									// start another walk.
									actionCallback.onActionDone("");

								} else {
									jogadorDaVez.mudarCasa(jogadorDaVez.getPosicao() + 1);
									MusicPlayer.getInstance().playIfIsNotPlaying(ControlerActivities.getInstance().getActivityAtual(), R.raw.peao1);
								}
							} catch (Exception e) {
								Log.e("Animacao andar jogador", "quebrou no ativarTimerAndar");
								Log.e("Animacao andar jogador", "casaFim = " + casaFim);
								Log.e("Animacao andar jogador", "jogadorDaVez = " + jogadorDaVez, e);
							}
						}
					});
				}
			};

			int milissegundos = 500;
			timer.schedule(timerTaskAndar, 0, milissegundos);
		}
	}

	public void voltarJogador(Jogador jogadorDaVez, int casa, ActionCallback<String> actionCallback) {

		if (isAnimationRunning) {
			return;
		}
		this.jogadorDaVez = jogadorDaVez;
		this.casaFinal = casa;
		this.actionCallback = actionCallback;

		// Negative targets are clamped to house 0.
		if (casaFinal < 0) {
			casaFinal = 0;
		}

		ativarTimerVoltar();

	}

	/**
	 * Unlike the forward walk, this has no try/catch.
	 */
	private void ativarTimerVoltar() {

		// The flag is set without a check here, because voltarJogador already returned if a walk
		// was running.
		isAnimationRunning = true;
		timer = new Timer();
		final Handler handler = new Handler();

		TimerTask timerTaskVoltar = new TimerTask() {

			/**
			 * Casa final vem do metodo acima
			 */
			final int casaFim = casaFinal;

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {

						casaFinal = -1;

						// Mirrors the forward walk, stepping down by one each tick; going from 5
						// to 3 takes two moves and stops on the third tick.
						if (jogadorDaVez.getPosicao() <= casaFim) {
							jogadorDaVez = null;
							timer.cancel();
							timer.purge();
							isAnimationRunning = false;
							actionCallback.onActionDone("");

						} else {
							jogadorDaVez.mudarCasa(jogadorDaVez.getPosicao() - 1);
						}
					}
				});
			}
		};

		int milissegundos = 500;
		timer.schedule(timerTaskVoltar, 0, milissegundos);
	}

	/**
	 * Stops any timer and clears the flag without calling the callback, so whoever waited on the
	 * walk is not told it ended.
	 */
	public void pararAnimacao() {
		if (timer != null) {
			Log.d("Tabuleiro", "Parando a porra do timer...." + random);
			timer.cancel();
			timer.purge();
		}
		isAnimationRunning = false;
	}

	public static AnimacaoAndarJogador getInstance() {
		return instance;
	}

	/**
	 * Returns the callback of the last walk started, which is kept after the walk ends.
	 */
	public ActionCallback<String> getActionCallback() {
		return actionCallback;
	}
}
