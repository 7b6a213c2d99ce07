package br.com.dorreno.handler;

/**
 * Define uma interface que será utilizada para notificar eventos ocorridos em {@link Jogador} e {@link Dado}.
 */
public interface ActionCallback<V> {

	/**
	 * Called when the action finishes; for the dice the value is the face it stopped on.
	 */
	public void onActionDone(V value);

	public void onActionUpdate(V value);

}
