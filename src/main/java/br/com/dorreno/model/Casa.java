package br.com.dorreno.model;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import br.com.dorreno.R;
import br.com.dorreno.adapter.CasaAdapter;
import br.com.dorreno.controler.ControlerOpcoes;
import br.com.dorreno.handler.HouseObserver;

import java.util.List;

/**
 * Representa a casa do {@link Tabuleiro}.
 */
public class Casa extends CasaGridview implements Comparable<Casa> {

	private int nroCasa;
	private CasaAdapter adapter;
	private int nivel;
	private HouseObserver clickObserver;

	public Casa(Context context) {
		super(context);
	}

	public Casa(Context context, int nroGridView, int nroCasa){
		super(context, nroGridView);
		this.nroCasa = nroCasa;
		adapter = new CasaAdapter();
		// -1 means no level yet, and getBackgroundView then keeps the plain house image.
		nivel = -1;
	}

	public int getNumeroCasa() {
		return nroCasa;
	}

	public void notifyDataChanged() {
		setBackgroundResource(getBackgroundView());

		adapter.notifyDataSetChanged();
	}

	/**
	 * Deixa o Casa preparado para ser mostrado na tela. 
	 * Realizara as configurações necessárias para funcionar. 
	 * <p>
	 * 	- Setar o nro de colunas do gridview 
	 * <p>
	 * 	- Setar o apdater do proprio objeto 
	 * <p>
	 * 	- Setar o evento de click padrão do sistema
	 * <p>
	 * Sendo necessário sobreescrever estes dados basta editar essa função.
	 */
	@Override
	public View getView() {
		setBackgroundResource(getBackgroundView());

		setNumColumns(3);
		setAdapter(adapter);
		setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the first touch down notifies, and returning false leaves the event to the
				// GridView.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
					if(clickObserver != null)
						clickObserver.onTouch(Casa.this);
				return false;
			}
		});

		return this;
	}

	public int getBackgroundView() {
		int background = R.drawable.casa;
		// With the map type that hides drink houses, every house draws the plain background
		// whatever its level.
		if(ControlerOpcoes.getInstance().getTipoMapa() != ControlerOpcoes.MAPA_ESCONDER_CASAS_BEBIDA){
			switch (nivel) {
			case 0:
				background = R.drawable.casamico;
				break;
			case 1:
				background = R.drawable.casanivel1;
				break;
			case 2:
				background = R.drawable.casanivel2;
				break;
			case 3:
				background = R.drawable.casanivel3;
				break;
			default:
				break;
			}
		}
		return background;

	}

	@Override
	public int compareTo(Casa another) {
		// Never returns 0, so two houses with the same number are not treated as equal.
		return nroCasa > another.getNumeroCasa() ? 1 : -1;
	}

	public void addJogadorNaCasa(Jogador jogador) {
		adapter.addJogador(jogador);
	}

	public void removeJogadorDestaCasa(Jogador jogador){
		adapter.removeJogador(jogador);
	}

	public int getNivel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	public void setOnClickObserver(HouseObserver clickObserver){
		this.clickObserver = clickObserver;
	}

	public List<Jogador> getJogadores() {
		return adapter.getJogadores();
	}

}
