package br.com.dorreno.model;

import android.util.DisplayMetrics;

import br.com.dorreno.controler.ControlerActivities;

/**
 * Keeps the screen sides as longer and shorter lengths, so the values do not depend on how the
 * device is turned.
 */
public class Tela {
	
	/* Variavel que guarda o maior comprimento. E evidente que essa variavel se houver qualquer rotacao da tela
	 sera alterada, e pode ser posta na viariavel wigth ou heigth, ou vice e versa de acordo com a rotacao */
	private static int comprimentoMaior;
	private static int comprimentoMenor;
	
	private static Tela instance = new Tela();
	
	private Tela(){
		
	}
	
	private static void setComprimentosTela(int comprimento1, int comprimento2) {
		comprimentoMaior = (comprimento1>comprimento2)?comprimento1:comprimento2; 
		comprimentoMenor = (comprimento1>comprimento2)?comprimento2:comprimento1; 
	}
	
	public int getLadoMaior(){
		return comprimentoMaior;
	}
	
	public int getLadoMenor(){
		return comprimentoMenor;
	}
	
	/**
	 * The width in landscape is taken as the shorter side, and the portrait getters return the
	 * opposite, so the names and values must be read as the code gives them.
	 */
	public int getTelaWidthOnLandiscape(){
		return comprimentoMenor;
	}
	
	public int getTelaHeighOnLandiscape(){
		return comprimentoMaior;
	}
	
	public int getTelaWidthOnPortrait(){
		return comprimentoMaior;
	}

	public int getTelaHeighOnPortrait(){
		return comprimentoMenor;
	}

	public int getHeight(){
		return getTelaHeighOnLandiscape();
	}
	
	public int getWidth(){
		return getTelaWidthOnLandiscape();
	}

	/**
	 * Every call measures the current activity's display again and refreshes the static sides
	 * before returning the instance; this fails if no activity is current.
	 */
	public static Tela getInstance() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    ControlerActivities.getInstance().getActivityAtual().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		setComprimentosTela(displaymetrics.heightPixels, displaymetrics.widthPixels);
		return instance;
	}
	
}
