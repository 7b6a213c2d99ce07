/*
 * Builds the game's dialogs on whatever activity ControlerActivities reports as current: a
 * custom-view dialog, a player message, the end-of-game choice and the exit confirmation. Every
 * show method does nothing unless that object is an Activity. The two two-button dialogs share the
 * field mDialog, and their listeners dismiss whatever it holds when clicked. The end-of-game
 * buttons both open the total ranking and act once it reports done: OK restarts and starts a new
 * round, while Cancel restarts and finishes the activity.
 */
package br.com.dorreno.factory;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

import br.com.dorreno.R;
import br.com.dorreno.activities.ActivityMenu;
import br.com.dorreno.components.DoubleButtonDialog;
import br.com.dorreno.components.MessageDialog;
import br.com.dorreno.components.TotalRankingDialogFragment;
import br.com.dorreno.components.ViewDialog;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.handler.ActionCallback;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Mensagem;

public class AlertDialogFactory {
	/**
	 * Holds the most recent two-button dialog; each show call overwrites it.
	 */
	public DoubleButtonDialog mDialog = null;
	public static AlertDialogFactory instance = new AlertDialogFactory();

	private AlertDialogFactory() {
		// Is singleton
	}

	/**
	 * Exibe uma view customizada em um dialogo para o usuário.
	 * @param theView 
	 * 			  	view exibida no dialogo.
	 * @param title 
	 * 			  	titulo do dialogo.
	 * @param actionAfter 
	 * 			  	callback executado após o fechamento do dialogo.
	 */
	public void showMessage(View theView, String title, final ActionCallback<Boolean> actionAfter) {
		// instanceof is also false for null, so with no current activity nothing appears and
		// actionAfter never runs.
		if (ControlerActivities.getInstance().getActivityAtual() instanceof Activity) {
			ViewDialog dialog = new ViewDialog(ControlerActivities.getInstance()
					.getActivityAtual());
			dialog.setView(theView);
			// Not cancelable, so the back key can't close it.
			dialog.setCancelable(false);
			
			dialog.setTitle(title);
			
			// Runs on every dismissal, passing true; a null actionAfter is allowed.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
             public void onDismiss(DialogInterface dialog) {
                 if (actionAfter != null) {
                	 actionAfter.onActionDone(true);
                 }
             }
         });

			dialog.show();
		}
	}

	/**
	 * Exibe mensagem customizada de um jogador para o usuário. 
	 * @param 	mensagemjogador 
	 * 		  	objeto Mensagem com o texto da mensagem.
	 * @param 	jogador 
	 * 		  	jogador cujo nome é usado como titulo.
	 */
	public void showMessage(Mensagem mensagemjogador, final Jogador jogador) {
		// Same activity guard. Here both arguments must be non-null, since they are read without
		// checks.
		if (ControlerActivities.getInstance().getActivityAtual() instanceof Activity) {
			MessageDialog dialog = new MessageDialog(ControlerActivities
					.getInstance().getActivityAtual());
			dialog.setMessage(mensagemjogador.getMensagem());
			dialog.setCancelable(false);
			
			dialog.setTitle(jogador.getNome());
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
             public void onDismiss(DialogInterface dialog) {
               	 // The player object acts as the callback and receives an empty string once the
               	 // dialog closes.
               	 jogador.onActionDone("");
                 }
             });
			
			dialog.show();
		}
	}

	/**
	 * Exibe mensagem de final de jogo.
	 * 
	 * @param endgameMessage
	 * 		  	mensagem de término da partida.
	 */
	public void showFinalMessage(Mensagem endgameMessage) {
		if (ControlerActivities.getInstance().getActivityAtual() instanceof Activity) {
			mDialog = new DoubleButtonDialog(
					ControlerActivities.getInstance().getActivityAtual());
			// Back can't close it, so the player must choose OK or Cancel.
			mDialog.setCancelable(false);
			mDialog.setOkButtonListener(msgFinalOKClickListener);
			mDialog.setCancelButtonListener(msgFinalCancelClickListener);
			mDialog.setMessage(endgameMessage.getMensagem());
			mDialog.show();
		}
	}

	/**
	 * The final dialog stays open under the ranking and is dismissed only after the ranking
	 * reports done.
	 */
	private OnClickListener msgFinalOKClickListener = new OnClickListener() {
		public void onClick(View view) {
			ActionCallback<Boolean> actionAfter = new ActionCallback<Boolean>() {

				@Override
				public void onActionUpdate(Boolean t) {
				}

				@Override
				public void onActionDone(Boolean t) {
					// Reinicia o jogo
					ControlerJogo.getInstance().passaVez();
					// Runs after passaVez and before iniciar, so the turn is advanced, then the
					// game is reset, then a new round starts.
					ControlerJogo.getInstance().restart();
					ControlerJogo.getInstance().iniciar();
					mDialog.dismiss();
				}
			};
			new TotalRankingDialogFragment(ControlerActivities.getInstance()
					.getActivityAtual(), actionAfter).show();
		}
	};

	private OnClickListener msgFinalCancelClickListener = new OnClickListener() {
		public void onClick(View view) {
			ActionCallback<Boolean> actionAfter = new ActionCallback<Boolean>() {

				@Override
				public void onActionUpdate(Boolean t) {
				}

				@Override
				public void onActionDone(Boolean t) {
					// Reinicia o jogo
					ControlerJogo.getInstance().restart();
					// encerra a activity atual
					ControlerActivities.getInstance().getActivityAtual()
							.finish();
				}
			};
			// Unlike OK, the final dialog closes before the ranking opens.
			mDialog.dismiss();
			// The activity to finish is looked up when the ranking reports done, not at click
			// time.
			new TotalRankingDialogFragment(ControlerActivities.getInstance()
					.getActivityAtual(), actionAfter).show();
		}
	};

	/**
	 * Exibe mensagem de confirmação de saída do jogo.
	 */
	public void showExitMessage() {
		if (ControlerActivities.getInstance().getActivityAtual() instanceof Activity) {
			mDialog = new DoubleButtonDialog(
					ControlerActivities.getInstance().getActivityAtual());
			mDialog.setTitle(R.string.exit_confirm_title);
			mDialog.setMessage(R.string.exit_confirm_text);
			mDialog.setCancelable(false);
			mDialog.setOkButtonListener(msgConfirmExitOKClickListener);
			mDialog.setCancelButtonListener(msgConfirmExitCancelClickListener);
			mDialog.show();
		}
	}

	private OnClickListener msgConfirmExitOKClickListener = new OnClickListener() {
		public void onClick(View view) {
			// Game state is reset before the switch to the menu activity, and the dialog is
			// dismissed last.
			ControlerJogo.getInstance().restart();
			ControlerActivities.getInstance().mudaActivity(ActivityMenu.class);
			mDialog.dismiss();
		}
	};

	private OnClickListener msgConfirmExitCancelClickListener = new OnClickListener() {
		public void onClick(View view) {
			// Only closes the dialog; the game continues untouched.
			mDialog.dismiss();
		}
	};

	/**
	 * Getter do singleton da fábrica.
	 */
	public static AlertDialogFactory getInstance() {
		return instance;
	}
}
