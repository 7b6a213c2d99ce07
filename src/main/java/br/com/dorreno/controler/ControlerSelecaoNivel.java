/*
 * Singleton that builds three 27-entry board lists, one per level, opens the level menu and, on a
 * click, hands the chosen list to Tabuleiro and the stored players to ControlerJogo before
 * switching to ActivityJogo. The lists are filled by criarMapasNiveis, which selecionaNivel and
 * getMapaNivel call first, so the listener reads whatever the last rebuild produced.
 */
package br.com.dorreno.controler;

import android.view.View;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.MenuSelecaoNiveis;
import br.com.dorreno.model.Tabuleiro;

import java.util.ArrayList;
import java.util.List;

/**
 * Controla a tela de seleção de nivel.
 *
 */
public class ControlerSelecaoNivel {
	private static ControlerSelecaoNivel instance = new ControlerSelecaoNivel();
	private MenuSelecaoNiveis menuSelecao = new MenuSelecaoNiveis();
	private List<Jogador> jogadores;
	/**
	 * Holds 1, 2 or 3 once the listener has run; it stays 0 before any click.
	 */
	private int nivel;

	private ControlerSelecaoNivel() {
		super();
	}

	/**
	 * Rebuilds all three lists on every call; any i other than 1 or 2 returns mapaNivel3.
	 */
	public List<Integer> getMapaNivel(int i) {
		criarMapasNiveis();
		return i == 1 ? mapaNivel1 : i == 2 ? mapaNivel2 : mapaNivel3;
	}

	public void setPlayers(List<Jogador> jogadores) {
		this.jogadores = jogadores;
	}

	/**
	 * Needs setPlayers first, because it appends to the list stored there.
	 */
	public void addPlayers(List<Jogador> jogadores) {
		this.jogadores.addAll(jogadores);
	}

	public void selecionaNivel() {
		criarMapasNiveis();
		criarOpcoesSelecaoNivel();
	}

	private List<Integer> mapaNivel1 = new ArrayList<Integer>();
	private List<Integer> mapaNivel2 = new ArrayList<Integer>();
	private List<Integer> mapaNivel3 = new ArrayList<Integer>();

	/**
	 * Every call starts from 27 entries of -1, and later sets overwrite earlier ones, so the order
	 * of the blocks matters: index 22 of mapaNivel1 first gets 1 and then lvl.
	 */
	private void criarMapasNiveis() {
		mapaNivel1.clear();
		mapaNivel2.clear();
		mapaNivel3.clear();

		for (int i = 0; i < 27; i++) {
			mapaNivel1.add(-1);
			mapaNivel2.add(-1);
			mapaNivel3.add(-1);
		}

		if (ControlerJogo.getInstance().nivelHasPrendas(0)) {
			mapaNivel1.set(8, 0);
			mapaNivel1.set(15, 0);
			mapaNivel1.set(21, 0);
			mapaNivel1.set(26, 0);
			mapaNivel2.set(8, 0);
			mapaNivel2.set(15, 0);
			mapaNivel2.set(21, 0);
			mapaNivel2.set(26, 0);
			mapaNivel3.set(8, 0);
			mapaNivel3.set(15, 0);
			mapaNivel3.set(21, 0);
			mapaNivel3.set(26, 0);
		}
		mapaNivel1.set(3, 1);
		mapaNivel1.set(5, 1);
		mapaNivel1.set(11, 1);
		mapaNivel1.set(22, 1);
		mapaNivel2.set(2, 1);
		mapaNivel2.set(4, 1);
		mapaNivel2.set(6, 1);
		mapaNivel2.set(12, 1);
		mapaNivel2.set(18, 1);
		mapaNivel2.set(22, 1);
		mapaNivel2.set(24, 1);
		mapaNivel2.set(25, 1);
		mapaNivel3.set(2, 1);
		mapaNivel3.set(4, 1);
		mapaNivel3.set(6, 1);
		mapaNivel3.set(12, 1);
		mapaNivel3.set(18, 1);
		mapaNivel3.set(22, 1);
		mapaNivel3.set(24, 1);
		mapaNivel3.set(25, 1);

		// Prefers 2 over 3: if levels 2 and 3 both report prendas, lvl is 2; if neither does, lvl
		// stays 1.
		int lvl = 1;
		if (ControlerJogo.getInstance().nivelHasPrendas(2)) {
			lvl = 2;
		} else if (ControlerJogo.getInstance().nivelHasPrendas(3)) {
			lvl = 3;
		}

		mapaNivel1.set(13, lvl);
		mapaNivel1.set(16, lvl);
		mapaNivel1.set(22, lvl);
		mapaNivel2.set(10, lvl);
		mapaNivel2.set(11, lvl);
		mapaNivel2.set(19, lvl);
		mapaNivel2.set(23, lvl);
		mapaNivel3.set(10, lvl);
		mapaNivel3.set(19, lvl);
		mapaNivel3.set(23, lvl);

		// The reverse preference: with both 2 and 3 reporting prendas, lvl is 3 here, so these
		// slots can differ from the block above.
		lvl = 1;
		if (ControlerJogo.getInstance().nivelHasPrendas(3)) {
			lvl = 3;
		} else if (ControlerJogo.getInstance().nivelHasPrendas(2)) {
			lvl = 2;
		}

		mapaNivel1.set(9, lvl);
		mapaNivel1.set(25, lvl);
		mapaNivel2.set(3, lvl);
		mapaNivel2.set(7, lvl);
		mapaNivel2.set(9, lvl);
		mapaNivel2.set(14, lvl);
		mapaNivel2.set(17, lvl);
		mapaNivel2.set(25, lvl);
		mapaNivel3.set(3, lvl);
		mapaNivel3.set(5, lvl);
		mapaNivel3.set(7, lvl);
		mapaNivel3.set(9, lvl);
		mapaNivel3.set(11, lvl);
		mapaNivel3.set(13, lvl);
		mapaNivel3.set(14, lvl);
		mapaNivel3.set(16, lvl);
		mapaNivel3.set(17, lvl);
		mapaNivel3.set(20, lvl);
		mapaNivel3.set(25, lvl);
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public static ControlerSelecaoNivel getInstance() {
		return instance;
	}

	/**
	 * Cria o menu de seleção de nivel
	 */
	public void criarOpcoesSelecaoNivel() {
		menuSelecao.criarOpcoesSelecaoNivel();
	}

	/**
	 * Cancela o alerta de seleção de nivel
	 */
	public void cancelarAlertaNovoJogador() {
		menuSelecao.cancelarAlertaSelecionarNivel();
	}

	public int getNivel() {
		return nivel;
	}

	/**
	 * Listener para seleção do nivel.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		// Any tag other than "nivel1" or "nivel2" keeps level 3. The players are passed to
		// ControlerJogo before the activity changes.
		public void onClick(View v) {
			nivel = 3;
			Tabuleiro.getInstance().setNivel(mapaNivel3);
			if (v.getTag().equals("nivel1")) {
				Tabuleiro.getInstance().setNivel(mapaNivel1);
				nivel = 1;
			}
			if (v.getTag().equals("nivel2")) {
				Tabuleiro.getInstance().setNivel(mapaNivel2);
				nivel = 2;
			}

			ControlerJogo.getInstance().setJogadores(jogadores);
			ControlerActivities.getInstance().mudaActivity(ActivityJogo.class);
		}
	};
}
