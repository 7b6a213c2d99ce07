/*
 * Shows the drink selection dialog, with OK and cancel handled by ControlerSelecaoPrendas. getView
 * clears the controller's selected list, then lays the drinks out in rows of up to four slots.
 * Each slot shows the drink's current selected or unselected image and its name, and shares one
 * click listener that is told the drink's index through the image's tag. The two private helpers
 * map a drink index to the image and name slot of its row. The listviewDialog field is the only
 * state; the guard, isAtivated and the two clearing methods work as in the other selection menus.
 */
package br.com.dorreno.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.dorreno.R;
import br.com.dorreno.components.ListviewDialog;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoPrendas;

public class MenuSelecaoPrendas {

	private ListviewDialog listviewDialog;
	
	public void criarOpcoesSelecionarPrendas() {
		if (ControlerSelecaoJogadores.getInstance().isMenuActivated() || ControlerSelecaoPrendas.getInstance().isMenuActivated()) { 
			return; 
		}
		
		View view = getView();
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Animation animationIn = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_in);
		Animation animationOut = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_out);
		
		String strSelectDrinks = ControlerActivities.getInstance().getActivityAtual().getString(R.string.selecao_bebidas);
		
		listviewDialog = new ListviewDialog.Builder()
									.withOkClickListener(ControlerSelecaoPrendas.getInstance().getBtnOKListener())
									.withCancelClickListener(ControlerSelecaoPrendas.getInstance().getBtnCancelListener())
									.withView(view)
									.withTitle(strSelectDrinks)
									.withAnimationIn(animationIn)
									.withAnimationOut(animationOut)
									.withContext(ControlerActivities.getInstance().getActivityAtual());
		listviewDialog.show();
	}
	
	public void cancelarAlertaNovoJogador() {
		if (listviewDialog != null) listviewDialog.dismiss();
		listviewDialog = null;
	}
	
	public View getView() {
		// The selection is reset before building, so the images below always start in their
		// unselected state unless a drink's own flag says otherwise.
		ControlerSelecaoPrendas.getInstance().zerarListaSelecionados();
		ScrollView scroll = new ScrollView(ControlerActivities.getInstance().getActivityAtual());
		LinearLayout linearLayoutScrollable = new LinearLayout(ControlerActivities.getInstance().getActivityAtual());
		linearLayoutScrollable.setOrientation(LinearLayout.VERTICAL);
		int i=0;
		// The outer loop starts a new inflated row; the inner loop fills it. Example with 6
		// drinks: indexes 0 to 3 fill the first row and i becomes 4, where 4 % 4 is 0 and ends the
		// row; indexes 4 and 5 go to slots 1 and 2 of the second row, and slots 3 and 4 keep
		// whatever the row layout defines.
		while (i < ControlerSelecaoPrendas.getInstance().getNroBebidas()) {
			boolean sair = false;
			View view = ControlerActivities.getInstance().getActivityAtual().getLayoutInflater().inflate(R.layout.selecao_bebidas_row, null);
			
			// cada linha mostra ate 4 bebidas
			while (i < ControlerSelecaoPrendas.getInstance().getNroBebidas() && !sair) {
				Prenda prenda = ControlerSelecaoPrendas.getInstance().getBebida(i);
				
				ImageView imvBebida = (ImageView) view.findViewById(getNROImageviewBebida(i));
				// getImagemSelecao picks the image from the drink's selected flag, so an already
				// selected drink is shown highlighted.
				imvBebida.setImageResource(prenda.getImagemSelecao());
				imvBebida.setOnClickListener(ControlerSelecaoPrendas.getInstance().getBebidaClickListener());
				TextView tvBebida = (TextView) view.findViewById(getNROTextviewBebida(i));
				tvBebida.setText(prenda.getNome());
				// The tag carries the drink index as a string; the shared listener needs it to
				// know which drink was clicked.
				imvBebida.setTag(""+i);
				i++;
				if ((i % 4) == 0) {
					sair = true;
				}
			}
			
			linearLayoutScrollable.addView(view);
		}
		scroll.addView(linearLayoutScrollable);
		return scroll;
	}
	
	private int getNROImageviewBebida(int i) {
		// Index 6 gives 6 % 4 = 2, the third slot, bebida3; the default branch covers remainder 3.
		int opcao = i % 4;
		int nro = 0;
		
		switch (opcao) {
			case 0:
				nro = R.id.bebida1;
				break;
			case 1:
				nro = R.id.bebida2;
				break;
			case 2:
				nro = R.id.bebida3;
				break;
			default:
				nro = R.id.bebida4;
		}
		
		return nro;
	}
	
	private int getNROTextviewBebida(int i) {
		// Same slot mapping as getNROImageviewBebida, so an image and its name always land in the
		// same column.
		int opcao = i % 4;
		int nro = 0;
		switch (opcao) {
			case 0:
				nro = R.id.nome_bebida1;
				break;
			case 1:
				nro = R.id.nome_bebida2;
				break;
			case 2:
				nro = R.id.nome_bebida3;
				break;
			default:
				nro = R.id.nome_bebida4;
		}
		
		return nro;
	}
	
	public void dimissSemAnimacao() {
		listviewDialog = null;
	}
	
	public boolean isAtivated() {
		return listviewDialog != null && listviewDialog.isShowing();
	}
	
	
}
