/*
 * Shows the level choice dialog. Unlike the player and drink dialogs it gets no OK or cancel
 * listener: the choice is made by clicking a level image or label, and every one of these views
 * gets the single listener from ControlerSelecaoNivel. Opening is skipped while the player or
 * drink menu is active. The listviewDialog field holds the open dialog; isAtivated reports it,
 * cancelarAlertaSelecionarNivel dismisses it and dimissSemAnimacao only forgets it.
 */
package br.com.dorreno.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.dorreno.R;
import br.com.dorreno.components.ListviewDialog;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoNivel;
import br.com.dorreno.controler.ControlerSelecaoPrendas;

public class MenuSelecaoNiveis {

	private ListviewDialog listviewDialog;
	
	public void criarOpcoesSelecaoNivel() {
		if (ControlerSelecaoJogadores.getInstance().isMenuActivated() || ControlerSelecaoPrendas.getInstance().isMenuActivated()) { 
			return; 
		}
		
		View view = getView();
		// The layout is inflated without a parent in getView, so the match-parent size has to be
		// set here before the dialog takes the view.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		Animation animationIn = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_in);
		Animation animationOut = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_out);
		
		listviewDialog = new ListviewDialog.Builder()
									.withView(view)
									.withAnimationIn(animationIn)
									.withAnimationOut(animationOut)
									.withTitle(ControlerActivities.getInstance().getActivityAtual().getString(R.string.selecione_nivel))
									.withContext(ControlerActivities.getInstance().getActivityAtual());
		listviewDialog.show();
	}
	
	/**
	 * The field is used without a null check, so this must only run after criarOpcoesSelecaoNivel
	 * has created the dialog; otherwise dismiss throws a NullPointerException.
	 */
	public void cancelarAlertaSelecionarNivel() {
		listviewDialog.dismiss();
		listviewDialog = null;
	}
	
	public void dimissSemAnimacao() {
		listviewDialog = null;
	}
	
	public boolean isAtivated() {
		return listviewDialog != null && listviewDialog.isShowing();
	}
	
	public View getView() {
		// Inflating with a null parent means the root gets no layout params from the XML, which is
		// why the caller sets them.
		View view = ControlerActivities.getInstance().getActivityAtual().getLayoutInflater().inflate(R.layout.selecionar_nivel, null);
		
		// Images and labels of all three levels share one listener, which has to tell the clicked
		// view apart by its tag.
		view.findViewById(R.id.imv_nivel1).setOnClickListener(ControlerSelecaoNivel.getInstance().getListener());
		view.findViewById(R.id.imv_nivel2).setOnClickListener(ControlerSelecaoNivel.getInstance().getListener());
		view.findViewById(R.id.imv_nivel3).setOnClickListener(ControlerSelecaoNivel.getInstance().getListener());
		
		view.findViewById(R.id.txv_nivel1).setOnClickListener(ControlerSelecaoNivel.getInstance().getListener());
		view.findViewById(R.id.txv_nivel2).setOnClickListener(ControlerSelecaoNivel.getInstance().getListener());
		view.findViewById(R.id.txv_nivel3).setOnClickListener(ControlerSelecaoNivel.getInstance().getListener());
		
		return view;
	}
	
}
