/*
 * Keeps one shared list of nine drinks and forfeits and runs the selection menu over it. The eager
 * singleton builds the list in its constructor, reading default names from the current activity,
 * so an activity must be current when the class is first used. The menu views get the three
 * listeners through the getters. An item click toggles the entry whose index is in the view's tag.
 * OK collects the selected entries and hands them to the callback stored by criarOpcoesSelecao,
 * and Cancel only closes the menu. Selection flags live on the Prenda objects, so they persist
 * between openings of the menu.
 */
package br.com.dorreno.controler;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import br.com.dorreno.R;
import br.com.dorreno.handler.ActionCallback;
import br.com.dorreno.model.MenuSelecaoPrendas;
import br.com.dorreno.model.Prenda;
import br.com.dorreno.model.PrendasAlcolicas;
import br.com.dorreno.model.PrendasNaoAlcolicas;

import java.util.ArrayList;
import java.util.List;

public class ControlerSelecaoPrendas {
	/**
	 * Created when the class initialises, which runs criarPrendas and calls getActivityAtual at
	 * that moment.
	 */
	private static ControlerSelecaoPrendas instance =
			new ControlerSelecaoPrendas();

	/**
	 * List order is the index contract shared by getBebida and by the numeric tags that
	 * bebidaClickListener parses.
	 */
	private List<Prenda> prendasTodas = new ArrayList<Prenda>();
	/**
	 * Replaced on each criarOpcoesSelecao call. While it is null, OK still closes the menu but
	 * reports nothing.
	 */
	private ActionCallback<List<Prenda>> mActionCallback;
	private MenuSelecaoPrendas menuPrenda = new MenuSelecaoPrendas();

	private ControlerSelecaoPrendas() {
		criarPrendas();
	}

	/**
	 * Returns the field itself, so changes made by callers alter the catalogue.
	 */
	public List<Prenda> getPrendasTodas() {
		return prendasTodas;
	}

	/**
	 * Stores the callback before building the menu, so an OK click reports to the newest caller.
	 */
	public void criarOpcoesSelecao(ActionCallback<List<Prenda>> actionCallback) {
		mActionCallback = actionCallback;
		menuPrenda.criarOpcoesSelecionarPrendas();
	}

	public static ControlerSelecaoPrendas getInstance() {
		return instance;
	}

	private void criarPrendas() {
		Context context = ControlerActivities.getInstance().getActivityAtual();
		// Each entry takes a name string id, three drawables, an int and a default name. The
		// default name is resolved once here and stored as text, so later resource changes don't
		// reach it.
		prendasTodas.add(new PrendasNaoAlcolicas(R.string.drinkname_water,
				R.drawable.agua, R.drawable.agua_nao_selecionada, R.drawable.agua,
				-1, context.getString(R.string.defaultname_water)));

		prendasTodas.add(new PrendasNaoAlcolicas(R.string.drinkname_softdrink,
				R.drawable.refrigerante, R.drawable.refrigerante_nao_selecionado,
				R.drawable.refrigerante, -1, context
				.getString(R.string.defaultname_softdrink)));

		prendasTodas.add(new PrendasNaoAlcolicas(R.string.drinkname_prenda,
				R.drawable.mico, R.drawable.mico_nao_selecionado, R.drawable.mico,
				0, context.getString(R.string.defaultname_prenda)));

		prendasTodas.add(new PrendasAlcolicas(R.string.drinkname_beer,
				R.drawable.cerveja, R.drawable.cerveja_nao_selecionada,
				R.drawable.cerveja, 1, context
				.getString(R.string.defaultname_beer)));

		prendasTodas.add(new PrendasAlcolicas(R.string.drinkname_campari,
				R.drawable.campari, R.drawable.campari_nao_selecionado,
				R.drawable.campari, 2, context
				.getString(R.string.defaultname_campari)));

		// Here the fourth drawable differs from the selected/unselected pair, as it does for
		// tequila, unlike the entries above.
		prendasTodas.add(new PrendasAlcolicas(R.string.drinkname_vodka,
				R.drawable.vodka_3, R.drawable.vodka_3_nao_selecionada,
				R.drawable.vodka, 2, context
				.getString(R.string.defaultname_vodka)));

		prendasTodas.add(new PrendasAlcolicas(R.string.drinkname_wisky,
				R.drawable.whisky, R.drawable.whisky_nao_selecionado,
				R.drawable.whisky, 3, context
				.getString(R.string.defaultname_wisky)));

		prendasTodas.add(new PrendasAlcolicas(R.string.drinkname_pinga,
				R.drawable.pinga, R.drawable.pinga_nao_selecionada,
				R.drawable.pinga, 3, context
				.getString(R.string.defaultname_pinga)));

		prendasTodas.add(new PrendasAlcolicas(R.string.drinkname_tequila,
				R.drawable.tequila_2, R.drawable.tequila_2_nao_selecionada,
				R.drawable.tequila, 3, context
				.getString(R.string.defaultname_tequila)));
	}

	/**
	 * Doesn't clear everything: it marks as selected exactly those entries the game's current list
	 * contains and unmarks the rest.
	 */
	public void zerarListaSelecionados() {
		for (Prenda prenda : prendasTodas) {
			if (ControlerJogo.getInstance().getPrendas().contains(prenda)) {
				prenda.setSelected(true);
			} else {
				prenda.setSelected(false);
			}
		}
	}

	/**
	 * Valid indexes run from 0 to getNroBebidas() - 1; others make ArrayList throw
	 * IndexOutOfBoundsException.
	 */
	public Prenda getBebida(int nroBebida) {
		return prendasTodas.get(nroBebida);
	}

	public int getNroBebidas() {
		return prendasTodas.size();
	}

	private OnClickListener btnOKListener = new OnClickListener() {
		public void onClick(View view) {
			// Built fresh on each click and filled in catalogue order, e.g. beer before vodka.
			List<Prenda> prendasSelecionadas = new ArrayList<Prenda>();
			for (Prenda prenda : prendasTodas) {
				if (prenda.isSelected()) {
					prendasSelecionadas.add(prenda);
				}
			}

			// With nothing selected, an error is shown and the menu stays open.
			if (prendasSelecionadas.size() == 0) {
				ControlerJogo.getInstance().mostraMensagemErro(
						ControlerActivities.getInstance().getActivityAtual()
								.getResources().getString(
										R.string.mensagem_erro_selecao_prendas));
			} else {
				// The callback runs before the menu is closed.
				if (mActionCallback != null)
					mActionCallback.onActionDone(prendasSelecionadas);
				menuPrenda.cancelarAlertaNovoJogador();
			}
		}
	};

	private OnClickListener bebidaClickListener = new OnClickListener() {
		public void onClick(View view) {
			// The tag must be a String holding a decimal index. For example, "3" selects beer; a
			// non-String tag throws ClassCastException, and non-numeric text throws
			// NumberFormatException.
			Prenda prenda = prendasTodas.get(Integer.parseInt((String) view
					.getTag()));
			// The image is read after the toggle, so it matches the new flag.
			prenda.changeSelection();
			((ImageView) view).setImageResource(prenda.getImagemSelecao());
		}

	};

	private OnClickListener btnCancelListener = new OnClickListener() {
		public void onClick(View view) {
			// Closes without touching flags, so items toggled before cancelling stay flagged until
			// zerarListaSelecionados runs.
			menuPrenda.cancelarAlertaNovoJogador();
		}
	};

	public OnClickListener getBtnOKListener() {
		return btnOKListener;
	}

	public OnClickListener getBtnCancelListener() {
		return btnCancelListener;
	}

	public OnClickListener getBebidaClickListener() {
		return bebidaClickListener;
	}

	public boolean isMenuActivated() {
		return menuPrenda.isAtivated();
	}

	public void desactivateMenu() {
		menuPrenda.dimissSemAnimacao();
	}

}
