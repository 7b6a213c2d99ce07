/*
 * A single shared board that the whole process reaches through getInstance. add stores every grid
 * element in casasGridView and also puts the Casa elements into casas, so the grid and the list of
 * houses stay in step. update reads the level map for the chosen level from ControlerSelecaoNivel,
 * and arrumarNivel writes those levels into the houses by their house number and refreshes them.
 * The grid view gets a touch listener that consumes every touch.
 */
package br.com.dorreno.model;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import br.com.dorreno.controler.ControlerSelecaoNivel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tabuleiro {
	
	public static final int INICIO = 0;
	private static Tabuleiro instance = new Tabuleiro();
	
	private final int MAXCOLUMNS = 6;
	private final int MAXLINES = 7;
	private boolean generated;
	private List<CasaGridview> casasGridView;
	private List<Casa> casas;
	private GridView gridView;
	private List<Integer> niveis;
	
	// consome os toques para que o tabuleiro nao reaja a eles
	private View.OnTouchListener mGridViewTouchListener = new View.OnTouchListener() {            
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	    	return true;
	    }
	};
	
	/**
	 * niveis stays null until setNivel runs, and until then arrumarNivel does nothing.
	 */
	private Tabuleiro(){
		generated = false;
		casasGridView = new ArrayList<CasaGridview>();
		casas = new ArrayList<Casa>();
	}
	
	public boolean isGenerated(){
		return this.generated;
	}
	
	public void setNivel(List<Integer> list){
		this.niveis = list;
	}
	
	public void setGenerated(boolean b){
		this.generated = b;
	}
	
	public void adicionaJogadorNaCasa(int position ,Jogador jogador) {
		casas.get(position).addJogadorNaCasa(jogador);
	}
	
	public void removeJogadorDaCasa(Jogador jogador) {
		// A player whose position is past the last house is skipped instead of throwing.
		if(casas != null && casas.size()>jogador.getPosicao()) {
			casas.get(jogador.getPosicao()).removeJogadorDestaCasa(jogador);
			casas.get(jogador.getPosicao()).notifyDataChanged();
		}
	}
	
	public void sortCasas(){
		// Collections.sort uses Casa's own ordering; it sorts casas only, not casasGridView.
		Collections.sort(casas);
	}
	
	/**
	 * Returns the last house index, not the count: 30 houses give 29.
	 */
	public int getTamanhoTabuleiro(){
		return this.casas.size() - 1;
	}
	
	/**
	 * Replaces only the house list; casasGridView keeps its elements, so the two lists can then
	 * differ.
	 */
	public void setCasas(List<Casa> cs){
		this.casas = cs;
	}
	
	public Casa getCasa(int position){
		return casas.get(position);
	}
	
	public List<Casa> getListaCasas(){
		return casas;
	}
	
	public void add(CasaGridview elemento) {
		casasGridView.add(elemento);
		// Only Casa elements count as houses; other grid elements fill cells but are not in casas.
		if (elemento instanceof Casa) {
			casas.add((Casa)elemento);
		}
	}
	
	public CasaGridview getElementOnGridViewAt(int position) {
		return casasGridView.get(position);
	}
	
	public int size() {
		return casasGridView.size();
	}
	
	public static Tabuleiro getInstance() {
		return instance;
	}

	public int getNumeroColunas() {
		return MAXCOLUMNS;
	}
	
	public int getNumeroLinhas() {
		return MAXLINES;
	}
	
	public void arrumarNivel(){
		if(niveis != null){
			for(Casa casa: casas){
				// A house whose number is beyond the level list keeps its current level.
				if(niveis.size() > casa.getNumeroCasa()){
					casa.setNivel(niveis.get(casa.getNumeroCasa()));
				}
			}
			notifyDataChanged();
		}
	}
	
	public void notifyDataChanged() {
		for (Casa casa : casas) {
			casa.notifyDataChanged();
		}
	}
	
	public void notifyDataChanged(int nroCasa) {
		if(casas.size()>nroCasa){
			casas.get(nroCasa).notifyDataChanged();
		}
	}

	public void update() {
		setNivel(ControlerSelecaoNivel.getInstance().getMapaNivel(ControlerSelecaoNivel.getInstance().getNivel()));
		arrumarNivel();
	}
	
	public GridView getGridView() {
		return gridView;
	}
	
	public void setGridView(GridView gridView) {
		this.gridView = gridView;
		// Returning true from the listener consumes every touch, so the grid itself never reacts
		// to the user.
		gridView.setOnTouchListener(mGridViewTouchListener);
	}
	
	
}
