package br.com.dorreno.model;

/**
 * An alcoholic drink; the long constructor sets the name, the three images and the default name in
 * one call.
 */
public class PrendasAlcolicas extends Prenda {
	
	public PrendasAlcolicas(int nivel) {
		super(nivel);
	}
	
	public PrendasAlcolicas(int name, int imgSelect, int imgNaoSelect, int imgCasa, int nivel, String def){
		super(nivel);
		setNome(name);
		setImagemSelecionada(imgSelect);
		setImagemNaoSelecionada(imgNaoSelect);
		setImagemMensagemJogo(imgCasa);
		setDefaultName(def);
	}

}
