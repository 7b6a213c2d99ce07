/*
 * Shows batches of toast messages one every 3.5 seconds. A Timer tick posts the runnable through a
 * Handler, so the toasts are made on the thread that scheduled the batch. cont is both the
 * position in the batch and the busy flag, with -1 meaning idle. While a batch runs, important
 * batches wait in a FIFO queue and start after it; other batches are dropped. stopAllMessages
 * cancels the timer and empties the queue.
 */
package br.com.dorreno.factory;

import android.os.Handler;
import android.widget.Toast;

import br.com.dorreno.controler.ControlerActivities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Mostra as mensagens para o usuario de forma não intrusiva.
 */
public class ToastFactory {
	/**
	 * Created lazily by getInstance without synchronisation.
	 */
	public static ToastFactory instance;
	/**
	 * -1 when idle; otherwise the index of the next message in scheduledMessages.
	 */
	public int cont = -1;

	private String[] scheduledMessages;
	private List<String[]> messageList = new ArrayList<String[]>();
	private Timer messageTimer;

	private ToastFactory() {
		// Singleton
	}

	/**
	 * Idle: the batch starts at once. Busy and important: it is queued. Busy and unimportant: it
	 * is discarded.
	 */
	private void schedule(String[] mensagem, boolean isImportant) {
		if (cont == -1) {
			scheduledMessages = mensagem;
			// A no-argument Handler binds to the calling thread's Looper, so the caller must be on
			// a Looper thread.
			final Handler handler = new Handler();
			final TimerTask showToastTask = new TimerTask() {
				@Override
				public void run() {
					handler.post(runnable);
				}
			};

			cont = 0;
			messageTimer = new Timer();
			// The first tick is immediate, then one every 3500 ms. A 3-message batch shows at 0,
			// 3.5 and 7 seconds and ends on that third tick.
			messageTimer.schedule(showToastTask, 0, 3500);
		} else if (cont != -1 && isImportant) {
			messageList.add(mensagem);
		}
	}

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// A tick queued before stopAllMessages finds the factory idle and shows nothing.
			if (cont == -1) {
				return;
			}
			if (cont < scheduledMessages.length) {
				Toast toast = Toast.makeText(
						ControlerActivities.getInstance().getActivityAtual(),
						scheduledMessages[cont], Toast.LENGTH_LONG);
				toast.show();
			}
			cont++;

			// After the last message the timer stops and the factory goes idle; the next queued
			// batch then starts through schedule with a new Timer and Handler.
			if (cont >= scheduledMessages.length) {
				messageTimer.cancel();
				messageTimer.purge();
				cont = -1;

				if (messageList.size() != 0) {
					String[] message = messageList.get(0);
					messageList.remove(0);
					schedule(message, true);
				}
			}
		}
	};

	public static ToastFactory getInstance() {
		if (instance == null) {
			instance = new ToastFactory();
		}
		return instance;
	}

	/**
	 * Exibe as mensagens em sequencia de um stringArray.
	 * 
	 * @param messagesArrayIdResource
	 *            conjunto de mensagens a serem mostradas.
	 * @param isImportant
	 *            se a mensagem e muito importante.
	 */
	public void showMessage(int messagesArrayIdResource,
			boolean isImportant) {
		// Reads the string array from the current activity's resources.
		schedule(ControlerActivities.getInstance().getActivityAtual()
				.getResources().getStringArray(messagesArrayIdResource),
				isImportant);
	}

	public void showMessage(int messagesArrayIdResource) {
		schedule(ControlerActivities.getInstance().getActivityAtual()
				.getResources().getStringArray(messagesArrayIdResource), false);
	}

	public void showMessage(String mensagem) {
		schedule(new String[] { mensagem }, false);
	}

	public void showMessage(String mensagem, boolean isImportant) {
		schedule(new String[] { mensagem }, isImportant);
	}

	/**
	 * Also works when nothing was ever scheduled; the null check covers a never-created timer.
	 */
	public void stopAllMessages() {
		if (messageTimer != null) {
			messageTimer.cancel();
			messageTimer.purge();
		}
		cont = -1;
		messageList.clear();
		scheduledMessages = null;
	}
}
