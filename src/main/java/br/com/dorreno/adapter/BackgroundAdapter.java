/*
 * Builds the game board as 42 elements in the shared Tabuleiro singleton and feeds them to a
 * GridView. gerarTabuleiro must run before the grid asks for items, because getCount and getView
 * read the board. getView sizes each element's own view from the Tela dimensions and the board's
 * row and column counts. It paints Casa elements with their background and every other element
 * transparent.
 */
package br.com.dorreno.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import br.com.dorreno.R;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.handler.HouseObserver;
import br.com.dorreno.model.Casa;
import br.com.dorreno.model.CasaGridview;
import br.com.dorreno.model.Tabuleiro;
import br.com.dorreno.model.Tela;

public class BackgroundAdapter extends BaseAdapter {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Items are not exposed through the adapter; the views come straight from the board
		// elements.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		/** Pegando as dimensões do Gridview **/
		int gridPaddingX = parent.getPaddingLeft() + parent.getPaddingRight();
		int gridPaddingY = parent.getPaddingTop() + parent.getPaddingBottom();
		// Cell size is the Tela dimension minus the grid's padding, split evenly. For example, a
		// height of 1000 with 40 of left plus right padding over 6 columns gives 960 / 6 = 160,
		// and integer division drops any remainder.
		int heightParametro = (Tela.getInstance().getHeight() - gridPaddingX) / Tabuleiro.getInstance().getNumeroColunas();
		int widthParametro = (Tela.getInstance().getWidth() - gridPaddingY) / Tabuleiro.getInstance().getNumeroLinhas();

		/** Pegando cada elemento do grid **/
		View containerView = Tabuleiro.getInstance().getElementOnGridViewAt(position).getView();

		/** Setando as dmensões do gridview para a View **/
		containerView.setLayoutParams(new AbsListView.LayoutParams(heightParametro, widthParametro));

		/** Setando a imagem na View **/
		if (Tabuleiro.getInstance().getElementOnGridViewAt(position) instanceof Casa) {
			// Each position gets the view its board element supplies, and convertView is never
			// reused.
			final Casa meuElemento = (Casa) Tabuleiro.getInstance().getElementOnGridViewAt(position);
			containerView.setBackgroundResource(meuElemento.getBackgroundView());
		} else {
			// Elements that are not Casa, such as the CasaGridview cells, get a transparent
			// background.
			containerView.setBackgroundResource(R.color.trans);
		}

		return containerView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return Tabuleiro.getInstance().size();
	}

	/**
	 * Fills the board in grid order, positions 1 to 42: Casa at 1-6, 12, 13-18, 19, 25-30, 36 and
	 * 37-42, and CasaGridview at 7-11, 20-24 and 31-35. The Casa second argument takes each value
	 * from 1 to 27 exactly once. Position 13 gets 26-13 = 13 and position 18 gets 8, so that value
	 * counts down in 13-18 and 37-42.
	 */
	public void gerarTabuleiro() {

		for (int contaCasa = 1; contaCasa <= 6; contaCasa++) {
			Tabuleiro.getInstance().add(new Casa(ControlerActivities.getInstance().getActivityAtual(), contaCasa, contaCasa));
		}

		for (int contaCasa = 7; contaCasa <= 11; contaCasa++) {
			Tabuleiro.getInstance().add(new CasaGridview(ControlerActivities.getInstance().getActivityAtual(), contaCasa));
		}

		// Loops written with == run exactly once, for that single position.
		for (int contaCasa = 12; contaCasa == 12; contaCasa++) {
			Tabuleiro.getInstance().add(new Casa(ControlerActivities.getInstance().getActivityAtual(), contaCasa, 7));
		}

		for (int contaCasa = 13; contaCasa <= 18; contaCasa++) {
			Tabuleiro.getInstance().add(new Casa(ControlerActivities.getInstance().getActivityAtual(), contaCasa, 26 - contaCasa));
		}
		for (int contaCasa = 19; contaCasa == 19; contaCasa++) {
			Tabuleiro.getInstance().add(new Casa(ControlerActivities.getInstance().getActivityAtual(), contaCasa, 14));
		}
		for (int contaCasa = 20; contaCasa <= 24; contaCasa++) {
			Tabuleiro.getInstance().add(new CasaGridview(ControlerActivities.getInstance().getActivityAtual(), contaCasa));
		}
		for (int contaCasa = 25; contaCasa <= 30; contaCasa++) {
			Tabuleiro.getInstance().add(new Casa(ControlerActivities.getInstance().getActivityAtual(), contaCasa, contaCasa - 10));
		}
		for (int contaCasa = 31; contaCasa <= 35; contaCasa++) {
			Tabuleiro.getInstance().add(new CasaGridview(ControlerActivities.getInstance().getActivityAtual(), contaCasa));
		}
		for (int contaCasa = 36; contaCasa == 36; contaCasa++) {
			Tabuleiro.getInstance().add(new Casa(ControlerActivities.getInstance().getActivityAtual(), contaCasa, 21));
		}
		for (int contaCasa = 37; contaCasa <= 42; contaCasa++) {
			Tabuleiro.getInstance().add(new Casa(ControlerActivities.getInstance().getActivityAtual(), contaCasa, 64 - contaCasa));
		}

		// Sorting happens after all 42 adds and before the listeners are set, and the board is
		// marked generated only once it is filled.
		Tabuleiro.getInstance().sortCasas();
		Tabuleiro.getInstance().setGenerated(true);

		/** Setar o action listener de cada uma das casas **/
		for (final Casa meuElemento : Tabuleiro.getInstance().getListaCasas()) {
			// Each Casa gets its own new HouseObserver for clicks.
			meuElemento.setOnClickObserver(new HouseObserver());
		}
	}

}
