/*
 * A drink or forfeit that can be selected for a game, tied to a level. It keeps resource ids for
 * its name and for three images: selected, unselected and in-game message. getNome resolves the
 * name through the current activity, and getImagemSelecao returns one of the two selection images
 * according to the selected flag, which changeSelection toggles. A plain default name string is
 * also stored.
 */
package br.com.dorreno.model;

import br.com.dorreno.controler.ControlerActivities;

public class Prenda {

	private int nivel;
	/**
	 * A string resource id, not text; getNome turns it into text in the current activity's
	 * language.
	 */
	private int name;
	private int imagemSelecionada;
	private int imagemNaoSelecionada;
	private int imagemMensagemJogo;
	/**
	 * Starts unselected, so getImagemSelecao returns imagemNaoSelecionada until the flag is
	 * changed.
	 */
	private boolean selected = false;
	private String defaultName;
	
	public Prenda(int nvl){
		setNivel(nvl);
	}

	public int getImagemSelecionada() {
		return imagemSelecionada;
	}

	public void setImagemSelecionada(int imagemSelecionada) {
		this.imagemSelecionada = imagemSelecionada;
	}

	public int getImagemNaoSelecionada() {
		return imagemNaoSelecionada;
	}

	public void setImagemNaoSelecionada(int imagemNaoSelecionada) {
		this.imagemNaoSelecionada = imagemNaoSelecionada;
	}

	public String getNome() {
		return ControlerActivities.getInstance().getActivityAtual().getString(name);
	}

	public void setNome(int nome) {
		this.name = nome;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getImagemSelecao() {
		return selected ? imagemSelecionada : imagemNaoSelecionada;
	}
	
	public void changeSelection() {
		setSelected(!selected);
	}

	public boolean isSelected() {
		return selected;
	}

	public int getImagemMensagemJogo() {
		return imagemMensagemJogo;
	}

	/**
	 * Muda a imagem que será mostrada na MensagemJogo
	 */
	public void setImagemMensagemJogo(int imagemMensagemJogo) {
		this.imagemMensagemJogo = imagemMensagemJogo;
	}

	public int getNivel() {
		return nivel;
	}

	public void setNivel(int nivel) {
		this.nivel = nivel;
	}

	public void setDefaultName(String name) {
		this.defaultName = name;
	}

	public String getDefaultName() {
		return this.defaultName;
	}

}
