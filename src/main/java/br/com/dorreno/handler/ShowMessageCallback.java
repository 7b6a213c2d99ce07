/*
 * Runs when a player finishes moving. A player on or beyond the last square is handed back an
 * empty value through its own onActionDone. Otherwise, on the game screen only, the message dialog
 * for that player is shown and the message's music is played. The activity given to the
 * constructor is not kept.
 */
package br.com.dorreno.handler;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.MusicPlayer;
import br.com.dorreno.factory.AlertDialogFactory;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Mensagem;
import br.com.dorreno.model.Tabuleiro;

/**
 * Implementa a interface {@link ActionCallback}. Esta classe é notificada quando o jogador termina o seu movimento, normalmente chamado
 * através da classe {@link Jogador}.
 */
public class ShowMessageCallback implements ActionCallback<String>{
	private Mensagem mensagem ;
	private Jogador jogador ;
	public ShowMessageCallback(ActivityJogo activityJogo, Mensagem mensagem, Jogador jogador ) {
		super();
		this.mensagem = mensagem;
		this.jogador = jogador;
	}

	@Override
	public void onActionDone(String value) {

		if(jogador.getPosicao() >= Tabuleiro.getInstance().getTamanhoTabuleiro()){
			jogador.onActionDone("");
		}else{
			if(ControlerActivities.getInstance().getActivityAtual() instanceof ActivityJogo){
				AlertDialogFactory.getInstance().showMessage(mensagem, jogador);
				// A music id of 0 means the message has no music.
				if(mensagem.getMusicId() != 0)
					MusicPlayer.getInstance().play(ControlerActivities.getInstance().getActivityAtual(), mensagem.getMusicId());
			}
		}
	}

	@Override
	public void onActionUpdate(String value) {

	}

}
