/*
 * Carries the current turn index and the final square needed to leave the engine, plus a message
 * value set on its own.
 */
package br.com.dorreno.model;

/**
 * Contem todos os dados necessários para deixar a engine.
 */
public class BreakStatus {
	private int jogadorDaVez;
	private int casaFinal;
	/**
	 * Stays 0 until setMessage is called, because the constructor does not set it.
	 */
	private int message;

	public BreakStatus(int jogadorDaVez, int casaFinal) {
		super();
		this.jogadorDaVez = jogadorDaVez;
		this.casaFinal = casaFinal;
	}

	public int getJogadorDaVez() {
		return jogadorDaVez;
	}

	public void setJogadorDaVez(int jogadorDaVez) {
		this.jogadorDaVez = jogadorDaVez;
	}

	public int getCasaFinal() {
		return casaFinal;
	}

	public void setCasaFinal(int casaFinal) {
		this.casaFinal = casaFinal;
	}

	public int getMessage() {
		return message;
	}

	public void setMessage(int message) {
		this.message = message;
	}
}
