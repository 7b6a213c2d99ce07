/*
 * Builds and shows the dialog where the player rows for a new game are filled in.
 * criarOpcoesNovoJogo does nothing while the player or drink selection menu is active. Otherwise
 * it builds the content with getView, loads the in and out animations, and gives the OK and cancel
 * listeners from ControlerSelecaoJogadores to a ListviewDialog. getView resets the controller's
 * rows and selection before it registers one new row per player slot, so the controller works on
 * the rows this dialog displays. The listviewDialog field is the only state: isAtivated reads it,
 * and cancelarAlertaNovoJogador and dimissSemAnimacao clear it.
 */
package br.com.dorreno.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import br.com.dorreno.R;
import br.com.dorreno.components.ListviewDialog;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoPrendas;

public class MenuSelecaoJogadores {

	private ListviewDialog listviewDialog;
	
	public void criarOpcoesNovoJogo(int nroMaxJogadores) {
		// Opening while either selection menu is up would stack a second dialog over the first, so
		// the call is ignored instead.
		if (ControlerSelecaoJogadores.getInstance().isMenuActivated() || ControlerSelecaoPrendas.getInstance().isMenuActivated()) { 
			return; 
		}
		
		View view = getView(nroMaxJogadores);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Animation animationIn = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_in);
		Animation animationOut = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_out);
		
		String strSelectPlayers = ControlerActivities.getInstance().getActivityAtual().getString(R.string.selecao_jogadores);
		
		listviewDialog = new ListviewDialog.Builder()
									.withOkClickListener(ControlerSelecaoJogadores.getInstance().getBtnOKListener())
									.withCancelClickListener(ControlerSelecaoJogadores.getInstance().getBtnCancelListener())
									.withView(view)
									.withTitle(strSelectPlayers)
									.withAnimationIn(animationIn)
									.withAnimationOut(animationOut)
									.withContext(ControlerActivities.getInstance().getActivityAtual());
		listviewDialog.show();
	}
	
	
	public void cancelarAlertaNovoJogador() {
		if (listviewDialog != null) listviewDialog.dismiss();
		listviewDialog = null;
	}
	
	public View getView(int nroMaxJogadores) {
		// Both resets must run before the loop, or rows and selections from an earlier dialog
		// would stay in the controller beside the new rows.
		ControlerSelecaoJogadores.getInstance().clearView();
		ControlerSelecaoJogadores.getInstance().zerarListaSelecionados();
		ScrollView scroll = new ScrollView(ControlerActivities.getInstance().getActivityAtual());
		LinearLayout linearLayoutScrollable = new LinearLayout(ControlerActivities.getInstance().getActivityAtual());
		linearLayoutScrollable.setOrientation(LinearLayout.VERTICAL);
		// Row index i is the slot number handed to LinhaSelecaoJogadores; with nroMaxJogadores of
		// 0 the scroll view is returned empty.
		for (int i=0; i<nroMaxJogadores; i++) {
			View view = ControlerActivities.getInstance().getActivityAtual().getLayoutInflater().inflate(R.layout.novo_jogo_row, null);
			ControlerSelecaoJogadores.getInstance().addView(
					new LinhaSelecaoJogadores(i, view));
			
			linearLayoutScrollable.addView(view);
		}
		scroll.addView(linearLayoutScrollable);
		return scroll;
	}
	
	/**
	 * Only the reference is dropped and dismiss is not called, so the dialog is left as it is and
	 * isAtivated turns false.
	 */
	public void dimissSemAnimacao() {
		listviewDialog = null;
	}
	
	public boolean isAtivated() {
		return listviewDialog != null  && listviewDialog.isShowing();
	}
	
}
