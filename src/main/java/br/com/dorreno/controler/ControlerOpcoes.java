package br.com.dorreno.controler;

/**
 * Controla as opões.
 * Singleton.
 */
public class ControlerOpcoes {
	/**
	 * Created eagerly at class load, so getInstance never returns null and every caller shares
	 * this one state.
	 */
	private static ControlerOpcoes instance = new ControlerOpcoes();
	public static int MAPA_MOSTRAR_CASAS_BEBIDA = 0; 
	public static int MAPA_ESCONDER_CASAS_BEBIDA = 1; 

	/**
	 * Starts as MAPA_MOSTRAR_CASAS_BEBIDA (0); setTipoMapa accepts any int, so callers must pass
	 * one of the two constants.
	 */
	private int tipoMapa = MAPA_MOSTRAR_CASAS_BEBIDA;
	
	/**
	 * Contrutor privado
	 */
	private ControlerOpcoes() {
		super();
	}
	
	/**
	 * Retorna sempre a mesma instancia
	 * @return
	 */
	public static ControlerOpcoes getInstance() {
		return instance;
	}
	
	/**
	 * Retorna o tipo de mapa que será usado.
	 * 
	 * @return
	 */
	public int getTipoMapa() {
		return tipoMapa;
	}
	/**
	 * Altera o tipo de mapa que será usado.
	 * 
	 * @param tipoMapa
	 */
	public void setTipoMapa(int tipoMapa) {
		this.tipoMapa = tipoMapa;
	}
}
