/*
 * Holds a pawn's image resource id, set once in the constructor.
 */
package br.com.dorreno.model;

public class Peao {

	private int imagem;
	
	public Peao(int resImg){
		imagem = resImg;
	}
	
	public int getImagem() {
		return imagem;
	}
	
}
