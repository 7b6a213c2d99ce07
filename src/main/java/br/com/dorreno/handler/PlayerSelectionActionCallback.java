/*
 * Reports the result of choosing players: the chosen list, or an error.
 */
package br.com.dorreno.handler;

import br.com.dorreno.model.Jogador;

import java.util.List;

public interface PlayerSelectionActionCallback {

	void onPlayersSelected(List<Jogador> jogadores);

	void onPlayersSelectedWithError();

}
