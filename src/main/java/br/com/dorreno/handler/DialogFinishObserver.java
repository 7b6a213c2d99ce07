package br.com.dorreno.handler;

/**
 * Interface utilizada para notificar a Engine que um AlertDialog foi finalizado.
 */
public interface DialogFinishObserver {

	/**
	 * Receives the tag of the dialog that was dismissed, so the listener can tell which one
	 * closed.
	 */
	void onDialogDismiss(String tag);

}
