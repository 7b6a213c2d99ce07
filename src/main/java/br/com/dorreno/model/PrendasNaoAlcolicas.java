package br.com.dorreno.model;

/**
 * A non-alcoholic drink, built the same way as PrendasAlcolicas: name, three images, level and
 * default name.
 */
public class PrendasNaoAlcolicas extends Prenda {
	
	
	public PrendasNaoAlcolicas(int nivel) {
		super(nivel);
	}
	
	public PrendasNaoAlcolicas(int name, int imgSelect, int imgNaoSelect, int imgCasa, int nivel, String defaultName){
		super(nivel);
		setNome(name);
		setImagemSelecionada(imgSelect);
		setImagemNaoSelecionada(imgNaoSelect);
		setImagemMensagemJogo(imgCasa);
		setDefaultName(defaultName);
	}

}
