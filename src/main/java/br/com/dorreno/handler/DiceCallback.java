/*
 * Turns the value the die stopped on into a move for the player whose turn it is. It only acts
 * while the current activity is the game screen. It picks a message that depends on where the move
 * lands, has the player play a Jogada that carries it, and then clears the first-move flag.
 */
package br.com.dorreno.handler;

import android.content.Context;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerMensagens;
import br.com.dorreno.model.Jogada;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Mensagem;
import br.com.dorreno.model.Tabuleiro;

/**
 * Implementa a interface {@link ActionCallback}. Esta classe é notificada quando o {@link Dado} está parado, 
 * <p>
 * E executa a jogada do jogador da vez, capturando a mensagem.
 */
public class DiceCallback implements ActionCallback<Integer>{

	@Override
	public void onActionDone(Integer value) {

		Context context = ControlerActivities.getInstance().getActivityAtual();

		if(context instanceof ActivityJogo){

			Jogador jogadorDaVez = ControlerJogo.getInstance().getJogador(ControlerJogo.getInstance().getJogadorDaVez());

			// The target square is the current position plus the die value; for example, a player
			// on square 10 who rolls 4 lands on 14.
			int casaDestino = jogadorDaVez.getPosicao() + value;
			Mensagem mensagem;

			// Reaching or passing the board size ends the track: a player on 28 of 30 who rolls 4
			// lands past the end, so the target is clamped to 30 and the final message is used,
			// while the Jogada still gets the start position and the die value.
			if(jogadorDaVez.getPosicao() + value >= Tabuleiro.getInstance().getTamanhoTabuleiro()){

				casaDestino = Tabuleiro.getInstance().getTamanhoTabuleiro();
				mensagem = ControlerMensagens.getInstance().getMensagemFinal();

				jogadorDaVez.jogar(new Jogada(jogadorDaVez.getPosicao(), value,mensagem));
			}
			else{

				// Otherwise the message is drawn at random for the level of the target square and
				// the current player.
				mensagem = ControlerMensagens.getInstance().getMensagemAleatoria(Tabuleiro.getInstance().getCasa(casaDestino).getNivel(),
						ControlerJogo.getInstance().getJogador(ControlerJogo.getInstance().getJogadorDaVez()));
				jogadorDaVez.jogar(new Jogada(jogadorDaVez.getPosicao(), value,mensagem));
			}
			// Runs only after a move was made on the game screen.
			ControlerJogo.getInstance().setPrimeiraJogada(false);
		}

	}
	@Override
	public void onActionUpdate(Integer value) {


	}
}
