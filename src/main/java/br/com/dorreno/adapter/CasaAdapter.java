/*
 * Shows up to three player pieces in a small grid. The adapter keeps its own list of Jogador and
 * always reports three cells. Each cell is drawn with the image of the player at that position, or
 * left blank when no player is there.
 */
package br.com.dorreno.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.model.Jogador;

import java.util.ArrayList;
import java.util.List;

public class CasaAdapter extends BaseAdapter {

	private List<Jogador> jogadores = new ArrayList<Jogador>();

	public int nroJogadores() {
		return jogadores.size();
	}

	public void addJogador(Jogador jogador) {
		jogadores.add(jogador);
	}

	public void removeJogador(Jogador jogador) {
		if (jogadores.contains(jogador)) {
			// remove drops only the first equal entry, so a player added twice stays in the list
			// once.
			jogadores.remove(jogador);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;

		// With no players each cell is a plain empty View; a new view is created on every call and
		// convertView is never reused.
		if (jogadores.size() == 0) {
			v = new View(ControlerActivities.getInstance().getActivityAtual());
		}

		else {
			v = new ImageView(ControlerActivities.getInstance().getActivityAtual());
			v.setPadding(0, 0, 0, 0);

			ImageView imageView = (ImageView) v;

			// Cells past the last player stay as empty ImageViews; for example, two players leave
			// cell 2 blank.
			if (position < jogadores.size()) {
				imageView.setImageResource(jogadores.get(position).getImagem());
			}
		}

		return v;
	}

	public List<Jogador> getJogadores() {
		// Returns the live list, so changes by callers affect what the adapter shows.
		return jogadores;
	}

	@Override
	public int getCount() {
		// Fixed at three cells no matter how many players are held.
		return 3;
	}

}
