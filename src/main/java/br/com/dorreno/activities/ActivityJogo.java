/*
 * Builds the game board screen and routes its menu actions and callbacks to the shared controller
 * singletons. onCreate places the dice, its tip label and the board grid. onResume registers the
 * activity as current and starts the game with the chosen drinks. Menu items add or remove
 * players, or change drinks, through selection dialogs that report back through onPlayersSelected,
 * onPlayersSelectedWithError and onActionDone, which update ControlerJogo, ControlerMensagens and
 * the Tabuleiro view.
 */
package br.com.dorreno.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dorreno.R;
import br.com.dorreno.adapter.BackgroundAdapter;
import br.com.dorreno.animation.AnimacaoAndarJogador;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerMensagens;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoNivel;
import br.com.dorreno.controler.ControlerSelecaoPrendas;
import br.com.dorreno.controler.MusicPlayer;
import br.com.dorreno.factory.AlertDialogFactory;
import br.com.dorreno.factory.ToastFactory;
import br.com.dorreno.handler.ActionCallback;
import br.com.dorreno.handler.PlayerSelectionActionCallback;
import br.com.dorreno.model.Dado;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Prenda;
import br.com.dorreno.model.Tabuleiro;

import java.util.ArrayList;
import java.util.List;

/**
 * Classes que provém o visual para a disposiçao dos jogadores e casas de acordo
 * com cada tipo de nível de casas definido. Também administra a criaçao do
 * menu, as animaçoes disponiveis e as tratativas de entrada de botoes.
 * 
 */
public class ActivityJogo extends Activity implements ActionCallback<List<Prenda>>,
		PlayerSelectionActionCallback {

	/**
	 * Passed to the add-player dialog as its minimum and used in its error text, so adding at
	 * least one pawn is required.
	 */
	public static final int MINIMUM_PLAYER_SELETION_NUMBER = 1;
	/**
	 * Removal is refused while two or fewer players remain, so the game can never drop below two.
	 */
	public static final int MINIMUM_PLAYER_DELETION_NUMBER = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_jogo);

		RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

		Dado dado = ControlerJogo.getInstance().buildDice();
		container.addView(dado);

		TextView textviewDado = (TextView) findViewById(R.id.tvDado);
		RelativeLayout.LayoutParams tvParms = (RelativeLayout.LayoutParams) textviewDado
				.getLayoutParams();
		// Converts 20 dp to pixels for the current density; at density 2.0 this gives 40 px.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
						.getDisplayMetrics());

		// The tip label shares the dice's left margin and sits 20 dp below the dice's top edge.
		tvParms.setMargins(dado.getMarginLeft(), dado.getMarginTop() + margin, 0,
				0);

		textviewDado.setLayoutParams(tvParms);

		BackgroundAdapter adaptador = ControlerJogo.getInstance()
				.getBackgroundAdapter();
		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setNumColumns(Tabuleiro.getInstance().getNumeroColunas());
		grid.setAdapter(adaptador);

		Tabuleiro.getInstance().setGridView(grid);
		// Sets the starting turn value to 0 once the grid has been registered with Tabuleiro.
		ControlerJogo.getInstance().setJogadorDaVezOnCreation(0);

		Animation animacaoDica = AnimationUtils.loadAnimation(this,
				R.anim.aparecer);

		textviewDado.startAnimation(animacaoDica);
		textviewDado.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ControlerActivities.getInstance().setActivityAtual(this);
		ControlerJogo.getInstance().iniciar();
		// Messages are reloaded before being filtered, so the filter applies to a fresh list each
		// time the screen resumes.
		ControlerMensagens.getInstance().reload();
		ControlerMensagens.getInstance().setMensagensValidas(ControlerJogo.getInstance().getPrendas());
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_jogo, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings_sair:
			// Resets the game state before leaving, so the next game does not keep this one's
			// players.
			ControlerJogo.getInstance().restart();
			finish();
			break;
		case R.id.action_settings_add_player:
			addPlayers();
			break;
		case R.id.action_settings_remove_player:
			removePlayers();
			break;
		case R.id.action_settings_alterar_bebidas:
			ControlerSelecaoPrendas.getInstance().criarOpcoesSelecao(this);
			break;
		case R.id.action_settings_macarena:
			MusicPlayer.getInstance().play(this, R.raw.macarena);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void addPlayers() {
		// When the table is already full, the menu item does nothing and shows no message.
		if (ControlerJogo.getInstance().getJogadores().size() < ControlerSelecaoJogadores.MAX_PLAYERS) {
			// Collects the pawn images already in play so the selection dialog knows which pawns
			// are taken.
			List<Integer> peoesSelecionados = new ArrayList<Integer>();
			for (Jogador jogador : ControlerJogo.getInstance().getJogadores()) {
				peoesSelecionados.add(jogador.getImagem());
			}
			ControlerSelecaoJogadores.getInstance().setListaJogadoresSelecionados(peoesSelecionados);
			// Offers at most MAX_PLAYERS minus the current count; with four players it offers
			// MAX_PLAYERS minus four slots. The chosen players return through onPlayersSelected.
			ControlerSelecaoJogadores
					.getInstance()
					.criarOpcoesNovoJogo(
							ControlerSelecaoJogadores.MAX_PLAYERS
									- ControlerJogo.getInstance().getJogadores()
											.size(),this, MINIMUM_PLAYER_SELETION_NUMBER);
		}

	}

	private void removePlayers() {
		if (ControlerJogo.getInstance().getJogadores().size() <= MINIMUM_PLAYER_DELETION_NUMBER) {
			ControlerSelecaoJogadores.getInstance().deletingResponseWithError(MINIMUM_PLAYER_DELETION_NUMBER);
		} else {
			ControlerSelecaoJogadores
					.getInstance()
					.createDeleteMenu(
							ControlerJogo.getInstance().getJogadores(), this,
							MINIMUM_PLAYER_DELETION_NUMBER);
		}
	}

	public void onBackPressed() {
		// Back does not close the game directly; it asks for confirmation through the shared exit
		// dialog.
		AlertDialogFactory.getInstance().showExitMessage();
	}

	/**
	 * Mostra a mensagem informada em um Toast.
	 * 
	 * @param text
	 */
	public void mostrarToast(String text) {
		ToastFactory.getInstance().showMessage(text, true);
	}

	protected void onPause() {
		super.onPause();
		pararAnimacoes();
	}

	/**
	 * Fecha as animaçoes em andamento na tela.
	 * */
	private void pararAnimacoes() {
		AnimacaoAndarJogador.getInstance().pararAnimacao();
	}


	public void closeTipAnimation(){
		TextView tipText = (TextView) findViewById(R.id.tvDado);

		// The fade-out runs only while the tip is visible, so repeated calls do not replay it.
		if (tipText.getVisibility() == View.VISIBLE) {
			Animation animacaoDica = AnimationUtils.loadAnimation(this,
					R.anim.desaparecer);
			tipText.startAnimation(animacaoDica);
			tipText.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Chamado no fechamento do menu de selecao das prendas.
	 * @param prendasSelecionadas Lista de prendas atualizadas com as selecionadas.
	 */
	@Override
	public void onActionDone(List<Prenda> prendasSelecionadas) {
		// Stores the drinks first, then limits the messages to them, then redraws the board with
		// the new data.
		ControlerJogo.getInstance().setPrendas(prendasSelecionadas);
		ControlerMensagens.getInstance().setMensagensValidas(prendasSelecionadas);
		Tabuleiro.getInstance().update();
	}

	@Override
	public void onActionUpdate(List<Prenda> value) {

	}

	/**
	 * Método usado para indicar que houve uma selecao de jogadores.
	 * @param selectedPlayers a lista com os jogadores selecionados
	 */
	@Override
	public void onPlayersSelected(List<Jogador> selectedPlayers) {
		// Clears the dialog's pending selection before the new players are placed and named.
		ControlerSelecaoJogadores.getInstance().zerarJogadoresSelecionados();
		for (Jogador player : selectedPlayers) {
			// New players always start on the INICIO square.
			player.mudarCasa(Tabuleiro.INICIO);
		}
		renomearJogadoresSelecionados(selectedPlayers);
		ControlerJogo.getInstance().mostraJogadorDaVez();
		// Players are named before being added to ControlerSelecaoNivel, so the stored entries
		// already hold their default names.
		ControlerSelecaoNivel.getInstance().addPlayers(selectedPlayers);
		Tabuleiro.getInstance().notifyDataChanged(Tabuleiro.INICIO);
		ControlerJogo.getInstance().mostraJogadorDaVez();

	}

	private void renomearJogadoresSelecionados(List<Jogador> selectedPlayers) {
		String defaultPlayerName = ControlerActivities
				.getInstance().getActivityAtual()
				.getString(R.string.player)
				+ " ";
		// The counter is shared by the whole batch and never reset. Suppose player resource 1 is
		// already taken and two players have no name: the first gets number 2 and the second tries
		// 3, so the new players never get the same name.
		int i = 1;
		for (Jogador jogador : selectedPlayers) {
			// Only players left without a name (empty string) get a default name.
			if (jogador.getNome().equals("")) {
				boolean nameFound = false;
				while (!nameFound) {
					if (!ControlerJogo.getInstance().containsJogador(
							defaultPlayerName + i)) {
						nameFound = true;
						jogador.setNome(defaultPlayerName + i);
					}
					i++;
				}
			}
		}

	}

	/**
	 * Método usado para indicar que houve um erro de selecao de jogadores.
	 */
	@Override
	public void onPlayersSelectedWithError() {
		// Fills the error text with the minimum of one player required when adding.
		String messagem = String
				.format(ControlerActivities
						.getInstance()
						.getActivityAtual()
						.getResources()
						.getString(R.string.mensagem_erro_selecao_jogadores),
						ActivityJogo.MINIMUM_PLAYER_SELETION_NUMBER);
		ControlerJogo.getInstance().mostraMensagemErro(messagem);
	}

}
