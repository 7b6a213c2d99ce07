/*
 * Runs the main menu and, on first launch, the chain of opening screens. onCreate wires the start,
 * drinks and info buttons, widens two touch areas, and starts the 9K opening unless it has been
 * marked as shown. onActivityResult then launches each next opening screen when the previous one
 * closes. The start button and the menu open player selection with a minimum of two; the result
 * arrives in onPlayersSelected, which hands the players to level selection. Drink choices arrive
 * in onActionDone and are stored in ControlerJogo.
 */
package br.com.dorreno.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import br.com.dorreno.R;
import br.com.dorreno.animation.HandTipsAnimation;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerMensagens;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoNivel;
import br.com.dorreno.controler.ControlerSelecaoPrendas;
import br.com.dorreno.factory.ToastFactory;
import br.com.dorreno.handler.ActionCallback;
import br.com.dorreno.handler.PlayerSelectionActionCallback;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Prenda;

import java.util.List;

public class ActivityMenu extends Activity implements ActionCallback<List<Prenda>>,
		PlayerSelectionActionCallback {

	/**
	 * A new game needs at least two players; this value also goes into the selection error
	 * message.
	 */
	private static final int MINIMUM_PLAYER_SELECTION_NUMBER = 2;
	/**
	 * Request codes for the opening screens, matched in onActivityResult to decide which screen
	 * comes next.
	 */
	private final int ABERTURA9K = 1;
	private final int ABERTURACHAPEI = 2;
	private final int PROPAGANDA = 3;
	private final int ABERTURAWARNING =4;
	private boolean pularApresentacao = false;
	private View.OnClickListener inicioListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ControlerSelecaoJogadores.getInstance()
				.criarOpcoesNovoJogo(ActivityMenu.this,MINIMUM_PLAYER_SELECTION_NUMBER);
		}
	};

	private View.OnClickListener selecaoBebidasListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ControlerSelecaoPrendas.getInstance().criarOpcoesSelecao(ActivityMenu.this);
		}
	};

	/**
	 * Listener que mostra as dicas animadas indicando onde tocar para
	 * selecionar as bebidas e, em seguida, para iniciar o jogo.
	 */
	private View.OnClickListener mInformationClickListener = new View.OnClickListener() {
		// Chains two hand tips. The closet tip gets a callback that starts the start-button tip
		// when it ends, and that second tip gets no callback, so the chain stops there.
		public void onClick(View v) {
			ActionCallback<Boolean> actionCallback = new ActionCallback<Boolean>(){

				@Override
				public void onActionDone(Boolean value) {
					View hand = findViewById(R.id.handStart);
					new HandTipsAnimation(
							ActivityMenu.this, hand, null, 
							getString(R.string.select_start))
					.startAnimation();
				}

				@Override
				public void onActionUpdate(Boolean value) {
				}};
				View hand = findViewById(R.id.handArmario);
				new HandTipsAnimation(
						ActivityMenu.this, hand, actionCallback, 
						getString(R.string.select_closet))
				.startAnimation();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
			LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pagina_principal);
		
		View imvInicio = findViewById(R.id.ivInicio);
		imvInicio.setOnClickListener(inicioListener);
		// Widens the start button's touch area by 50 dp on each side.
		setTouchDelegate(imvInicio, 50);
		findViewById(R.id.selecao_bebidas).setOnClickListener(
			selecaoBebidasListener);
		
		ControlerActivities.getInstance().setActivityAtual(this);


		View info = findViewById(R.id.information);
		info.setOnClickListener(mInformationClickListener);
		setTouchDelegate(info, 50);
		
		// The 9K screen sets the shown flag when it closes, so a menu created later does not
		// replay the opening chain.
		if (!ControlerActivities.getInstance().isActivity9KShown() && !pularApresentacao) {
			Intent intent = new Intent(this, Abertura9K.class);
			startActivityForResult(intent, ABERTURA9K);
		}
		else if(pularApresentacao)
			ControlerMensagens.getInstance().selecionaTodasAsBebidas();
	}

	/**
	 * Metodo responsavel por permitir que a área de toque dos imageviews da
	 * aplicação sejam aumentadas. Util para algumas telas dos dispositivos.
	 */
	private void setTouchDelegate(final View view, final int extraDIP) {
		((View) view.getParent()).post(new Runnable() {
			// Runs after the parent has laid out its children, so getHitRect returns the view's
			// real bounds instead of an empty rectangle.
			@Override
			public void run() {
				// At density 1.5, 50 dp gives 75 px, so a 100×100 px view gets a 250×250 px touch
				// area.
				float extraPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					extraDIP, getResources().getDisplayMetrics());
				Rect rect = new Rect();
				view.getHitRect(rect);
				// Rect fields are ints, so each compound assignment drops the fraction of the
				// pixel value.
				rect.top -= extraPixels;
				rect.left -= extraPixels;
				rect.bottom += extraPixels;
				rect.right += extraPixels;
				((View) view.getParent()).setTouchDelegate(new TouchDelegate(
					rect, view));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		// Each opening screen, when it closes, starts the next one: 9K, Dorreno, the ad (only when
		// online), then the warning.
		if (requestCode == ABERTURA9K && 
				!ControlerActivities.getInstance().isActivityDorrenoShown()) {
				Intent intent = new Intent(this, AberturaDorreno.class);
				startActivityForResult(intent, ABERTURACHAPEI);
		} else if (requestCode == ABERTURACHAPEI && isConnectedtoInternet()){
			Intent intent = new Intent(this, Propaganda.class);		
			startActivityForResult(intent,PROPAGANDA);
		} else if((requestCode == ABERTURACHAPEI && !isConnectedtoInternet()
				? PROPAGANDA : requestCode) == PROPAGANDA){
			// Sem conexao a propaganda e pulada e o aviso e exibido
			Intent intent = new Intent(this, AberturaWarning.class);
			startActivityForResult(intent,ABERTURAWARNING);
		}
		
		else
			ControlerActivities.getInstance().setActivityAtual(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any open selection dialogs when the menu leaves the foreground.
		ControlerSelecaoJogadores.getInstance().desactivateMenu();
		ControlerSelecaoPrendas.getInstance().desactivateMenu();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings_novo:
			ControlerSelecaoJogadores.getInstance().criarOpcoesNovoJogo(this,MINIMUM_PLAYER_SELECTION_NUMBER);
			break;
		case R.id.action_settings_selecionar_bebida:
			ControlerSelecaoPrendas.getInstance().criarOpcoesSelecao(this);
			break;
		case R.id.action_settings_como:
			ToastFactory.getInstance().showMessage(R.array.how_to);
			break;
		case R.id.action_settings_informacoes:
			ToastFactory.getInstance().showMessage(R.array.information);
			break;
		case R.id.creditos:
			ToastFactory.getInstance().showMessage(R.array.credito);
			break;
		case R.id.action_settings_sair:
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public void onBackPressed() {
		// Unlike the game screen, back closes the menu at once, with no confirmation.
		finish();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_inicio, menu);
		return true;
	}

	private boolean isConnectedtoInternet(){
		ConnectivityManager cm =
		        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A missing active network counts as offline, and a connection that is still being set up
		// counts as online.
		boolean isConnected = activeNetwork != null &&activeNetwork.isConnectedOrConnecting();
		return isConnected;

	}

	/**
	 * Chamado após a seleção das prendas; atualiza as prendas do jogo.
	 *@param prendasSelecionadas Lista de prendas atualizadas com as escolhidas pelo usuário do App.
	 * */
	@Override
	public void onActionDone(List<Prenda> prendasSelecionadas) {
		// Only stores the drinks here; the message filter is applied when the game screen resumes.
		ControlerJogo.getInstance().setPrendas(prendasSelecionadas);
	}

	@Override
	public void onActionUpdate(List<Prenda> value) {
		// No update use here
	}

	/**
	 * Método que chama o menu de seleção dos níveis de acordo com o número 
	 * de jogadores selecionados.
	 * @param selectedPlayers
	 */
	@Override
	public void onPlayersSelected(List<Jogador> selectedPlayers) {
		// Players must be set before selecionaNivel is called, because level selection depends on
		// how many there are.
		ControlerSelecaoNivel.getInstance().setPlayers(selectedPlayers);
		ControlerSelecaoNivel.getInstance().selecionaNivel();
	}

	/**
	 * Método que mostra o erro devido a bad selecting.
	 */
	@Override
	public void onPlayersSelectedWithError() {
		String messagem = String.format(ControlerActivities.getInstance()
				.getActivityAtual().getResources()
				.getString(R.string.mensagem_erro_selecao_jogadores), 
				ActivityMenu.MINIMUM_PLAYER_SELECTION_NUMBER);
		ControlerJogo.getInstance().mostraMensagemErro(messagem);
	}
}
