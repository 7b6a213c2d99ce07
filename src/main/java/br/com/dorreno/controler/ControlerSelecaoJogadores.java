package br.com.dorreno.controler;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorreno.R;
import br.com.dorreno.factory.FactoryPeao;
import br.com.dorreno.handler.PlayerSelectionActionCallback;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.LinhaSelecaoJogadores;
import br.com.dorreno.model.MenuDelecao;
import br.com.dorreno.model.MenuSelecaoJogadores;
import br.com.dorreno.model.Peao;

import java.util.ArrayList;
import java.util.List;

/**
 * Controla a seleção de jogadores
 * Singleton
 *
 */
public class ControlerSelecaoJogadores {
	public static int MAX_PLAYERS = 8;
	private static ControlerSelecaoJogadores instance = new ControlerSelecaoJogadores();
	private List<LinhaSelecaoJogadores> views = new ArrayList<LinhaSelecaoJogadores>();
	private List<Peao> peoesTodos = new ArrayList<Peao>();
	private ArrayList<Peao> peoesLivres = new ArrayList<Peao>();
	private MenuSelecaoJogadores menuSelecao = new MenuSelecaoJogadores();
	private PlayerSelectionActionCallback playerSelectionActionCallback;
	private int minSelectedPlayers;
	private List<Integer> listaJogadoresPreSelecionados = new ArrayList<Integer>();
	
	private ControlerSelecaoJogadores() {
		super();
		FactoryPeao fac = new FactoryPeao();
		// All pawns come from the factory once; peoesLivres stays empty until
		// zerarListaSelecionados fills it.
		peoesTodos = fac.getPeoes(3);
	}

	/**
	 * Adiciona uma View no controler
	 * 
	 * @param linhaSelecaoJogadores
	 */
	public void addView(LinhaSelecaoJogadores linhaSelecaoJogadores) {
		views.add(linhaSelecaoJogadores);
		setTagAndListeners(linhaSelecaoJogadores.getView(), linhaSelecaoJogadores.getNroLinha());
	}

	/**
	 * Coloca a tag nos views internos e coloca seus métodos listerners
	 *
	 * @param viewPai
	 * @param tag
	 */
	private void setTagAndListeners(View viewPai, int tag) {
		if (viewPai instanceof ViewGroup) {
			ViewGroup viewGroupPai = (ViewGroup) viewPai;

			for (int i = 0; i < viewGroupPai.getChildCount(); i++) {
				View child = viewGroupPai.getChildAt(i);
				// The row number is stored as a string tag so the shared listeners can parse it
				// back and find the row in views.
				child.setTag(tag + "");
				if (child instanceof CheckBox) {
					child.setOnClickListener(chBoxListener);
				}
				if (child instanceof ImageView) {
					child.setOnClickListener(iViewListener);
				}
				if (child instanceof EditText) {
					((EditText) child).setImeOptions(EditorInfo.IME_ACTION_DONE);
					((EditText) child).setOnEditorActionListener(editTextListener);
				}

			}
		}
	}

	/**
	 * Retorna o peão inicial.
	 *
	 * @return
	 */
	public Peao getPeaoInicio() {
		
		Peao p ;
		// Pawn 0 is handed out directly when free; otherwise the next free one after it is taken,
		// which also removes it from peoesLivres.
		if (contains(peoesLivres, peoesTodos.get(0))) {
			peoesLivres.remove(peoesTodos.get(0));
			p = peoesTodos.get(0);
		} else {
			p = getPeaoPosterior(peoesTodos.get(0));
		}
		return p;
	}
	
	/**
	 * Retorna o peão posterior a esse
	 * 
	 * @param image
	 * @return
	 */
	public Peao getPeaoPosterior (int image) {
		return getPeaoPosterior(new Peao(image));
	}
	
	/**
	 * Retorna o peão posterior a esse
	 * 
	 * @param p
	 * @return
	 */
	public Peao getPeaoPosterior(Peao p) {
		int cont = 0;
		// If p is not in peoesTodos, getIndexOf gives -1 and getNextPosition turns it into 0, so
		// the search starts at the first pawn.
		int pos = getIndexOf(p);
		do {
			cont++;
			pos = getNextPosition(pos);
		} while (! contains(peoesLivres, peoesTodos.get(pos)) && cont < 50);
		
		if (cont >= 50) {
			Log.d("Animation","Fila vazia de personagens");
		}

		// Even after the 50-step limit the pawn at pos is still removed and returned, so with no
		// free pawns it hands out one that may already be in use.
		peoesLivres.remove(peoesTodos.get(pos));
		return peoesTodos.get(pos);
	}

	/**
	 * Retorna o peão anterior a esse
	 * 
	 * @param image
	 * @return
	 */
	public Peao getPeaoAnterior (int image) {
		return getPeaoAnterior(new Peao(image));
	}

	/**
	 * Retorna o peão anterior a esse
	 * 
	 * @param p
	 * @return
	 */
	public Peao getPeaoAnterior(Peao p) {
		int cont = 0;
		// If p is not found, pos is -1 and getPreviousPosition jumps to size - 1, so the search
		// starts from the last pawn.
		int pos = getIndexOf(p);
		do {
			cont++;
			pos = getPreviousPosition(pos);
		} while (! contains(peoesLivres, peoesTodos.get(pos)) && cont < 50);
		
		if (cont >= 50) {
			Log.d("Animation","Fila vazia de personagens");
		}

		peoesLivres.remove(peoesTodos.get(pos));
		return peoesTodos.get(pos);
	}

	/**
	 * Retorna a posicao do peao na fila
	 * 
	 * @param p
	 * @return
	 */
	private int getIndexOf(Peao p) {
		int pos = -1;
		for (int i = 0; i < peoesTodos.size(); i++) {
			// Pawns are matched by image id only, so two Peao objects with the same image count as
			// equal.
			if (peoesTodos.get(i).getImagem() == p.getImagem()) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * Verifica se a fila conten o peao
	 * 
	 * @param fila
	 * @param p
	 * @return
	 */
	private boolean contains(ArrayList<Peao> fila, Peao p) {
		boolean contem = false;
		for (int i = 0; i < fila.size(); i++) {
			if (fila.get(i).getImagem() == p.getImagem()) {
				contem = true;
				break;
			}
		}
		return contem;
	}

	/**
	 * Retorna sempre -1
	 * @return
	 */
	public int getPeaoAnterior() {
		return -1;
	}

	/**
	 * Libera o personage de ser usado novamente
	 * 
	 * @param p
	 */
	public void liberarPeao(int p) {
		int pos = getIndexOf(new Peao(p));
		// Throws if the image is unknown, since getIndexOf returns -1; nothing stops the same pawn
		// being added twice to peoesLivres.
		peoesLivres.add(peoesTodos.get(pos));
	}

	/**
	 * Retorna a proxima posicao do array
	 * 
	 * @param i
	 * @return
	 */
	private int getNextPosition(int i) {
		i++;
		if (i >= peoesTodos.size()) i = 0;
		return i;
	}

	/**
	 * Retorna a posicao anteriro da lista
	 * @param i
	 * @return
	 */
	private int getPreviousPosition(int i) {
		i--;
		if (i < 0) i = peoesTodos.size() - 1;
		return i;
	}

	/**
	 * Retorna sempre a mesma instancia
	 * @return
	 */
	public static ControlerSelecaoJogadores getInstance() {
		return instance;
	}

	/**
	 * Verifica todas as lista e gera os objetos jogadores que estiverem ativados
	 * 
	 * @return Array de jogadores
	 */
	public List<Jogador> verificaViewsEGeraListaJogadores() {
		ArrayList<Jogador> jogadores = new ArrayList<Jogador>();
		for (LinhaSelecaoJogadores linha : views) {
			if (linha.isChecked()) {
				jogadores.add(new Jogador(linha.getNome(), linha.getImagem()));
			}
		}
		// Returns null, not an empty list, when too few rows are checked; btnOKListener relies on
		// this to report the error.
		if (jogadores.size() < minSelectedPlayers) {
			jogadores = null;
		}
		return jogadores;
	}

	/**
	 * Zera a lista de selecionados, retirando todos os que estiverem sendo
	 * usados
	 * 
	 */
	public void zerarListaSelecionados() {

		peoesLivres.clear();
		for (Peao p : peoesTodos) {
			// Pre-selected images stay out of the free list, so they cannot be offered to another
			// row.
			if (!listaJogadoresPreSelecionados.contains(p.getImagem()))
				peoesLivres.add(p);
		}

	}
	
	/**
	 * Limpa a view do controler. 
	 * 
	 */
	public void clearView() {
		views.clear();
	}
	
	/**
	 * Cria o menu opções ou de seleção de jogadores inicial
	 * 
	 */
	public void criarOpcoesNovoJogo(PlayerSelectionActionCallback callback, int minSelectedPlayers) {
		criarOpcoesNovoJogo(MAX_PLAYERS, callback, minSelectedPlayers);
	}
	
	/**
	 * Cria o menu opções ou de seleção de jogadores.
	 * 
	 */
	public void criarOpcoesNovoJogo(int nroMaxJogadores, PlayerSelectionActionCallback callback, int minSelectedPlayers) {
		playerSelectionActionCallback = callback;
		this.minSelectedPlayers = minSelectedPlayers;
		menuSelecao.criarOpcoesNovoJogo(nroMaxJogadores);
	}
	
	/**
	 * Cria o menu para deletar jogadores
	 * 
	 * @param players
	 * @param callback
	 */
	public void createDeleteMenu(final List<Jogador> players, 
			PlayerSelectionActionCallback callback, final int minLeftPlayers) {
		
		final MenuDelecao menuDelecao = new MenuDelecao();
		View.OnClickListener btnOkClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				List<Integer> listaJogadoresDeletados = menuDelecao.getViewsSelected();
				// At least minLeftPlayers must remain after deletion; otherwise the error message is
				// shown and nothing changes.
				if ((ControlerJogo.getInstance().getJogadores().size() - listaJogadoresDeletados.size()) >= minLeftPlayers) {
					int i = 0;
					// Moves the turn past deleted players before removal, limited to 50 passes in
					// case every player is marked.
					while (listaJogadoresDeletados.contains(ControlerJogo.getInstance().getJogadorDaVez())) {
						ControlerJogo.getInstance().passaVez();
						if (++i > 50) break;
					}
					// The current player is saved by reference because indices shift after
					// removePlayers; its new index restores the turn.
					Jogador playerAtual = ControlerJogo.getInstance().getJogador(ControlerJogo.getInstance().getJogadorDaVez());
					ControlerJogo.getInstance().removePlayers(listaJogadoresDeletados);
					menuDelecao.cancelarAlerta();
					ControlerJogo.getInstance().setJogadorDaVezEveryTime(ControlerJogo.getInstance().getJogadores().indexOf(playerAtual));
					ControlerJogo.getInstance().mostraJogadorDaVez();
				} else {
					deletingResponseWithError(minLeftPlayers);
				}
			}
		};
		
		View.OnClickListener btnCancelClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				menuDelecao.cancelarAlerta();
				ControlerJogo.getInstance().mostraJogadorDaVez();
			}
		};
		
		menuDelecao.criarMenuDelecao(players, btnOkClickListener, btnCancelClickListener);
	}
	
	/**
	 * Essa mensagem é mostrada quando o usuário tenta deletar jogadores e sobram menos de 2
	 * 
	 * @param nroMin
	 */
	public void deletingResponseWithError(int nroMin) {
		String messagem = String.format(ControlerActivities.getInstance()
				.getActivityAtual().getResources().getString(
						R.string.mensagem_erro_delecao_jogadores), 
				nroMin);
		
		ControlerJogo.getInstance().mostraMensagemErro(messagem);
	}
	
	/**
	 * Cria o menu ou alerta para remover um jogador do jogo.
	 * 
	 * @param jogadores
	 */
	public void menuRemoverJogador(List<Jogador> jogadores) {
		
	}
	
	/**
	 * Cancela o alerta criado para se criar um novo jogador 
	 */
	public void cancelarAlertaNovoJogador() {
		menuSelecao.cancelarAlertaNovoJogador();
	}

	/**
	 * Retorna o listener do botao OK.
	 * @return
	 */
	public View.OnClickListener getBtnOKListener() {
		return btnOKListener;
	}

	/**
	 * Retorna o listener do botao Cancel.
	 * @return
	 */
	public View.OnClickListener getBtnCancelListener() {
		return btnCancelListener;
	}

	/**
	 * Checkbox listener
	 */
	private View.OnClickListener chBoxListener = new View.OnClickListener() {
		public void onClick(View v) {
			views.get(Integer.parseInt(v.getTag()
					.toString())).ativaDesativaJogador();
		}
	};

	/**
	 * Image view listener
	 */
	private View.OnClickListener iViewListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v instanceof ImageView) {
				ImageView iv = (ImageView) v;
				if (iv.getId() == R.id.setaVoltar) {
					views.get(Integer.parseInt(v.getTag()
							.toString())).mudaPeaoAnterior();
					views.get(Integer.parseInt(v.getTag()
							.toString())).requestFocus();
				} else {
					views.get(Integer.parseInt(v
							.getTag().toString())).mudaProximoPeao();
					views.get(Integer.parseInt(v
							.getTag().toString())).requestFocus();
				}
			}
		}
	};

	/**
	 * Listener para o editText
	 */
	private TextView.OnEditorActionListener editTextListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;
			// Only the Done action is handled; returning false for other actions lets the default
			// handling run.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				InputMethodManager inputManager = (InputMethodManager) ControlerActivities
						.getInstance().getActivityAtual().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				ControlerActivities
						.getInstance()
						.getActivityAtual()
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				views.get(Integer.parseInt(v.getTag().toString()))
						.habilitaLinha();

				handled = true;
			}
			return handled;
		}
	};

	/**
	 * Listener para quando OK for acionado.
	 */
	private View.OnClickListener btnOKListener = new View.OnClickListener() {
		public void onClick(View arg0) {

			List<Jogador> jogadores = verificaViewsEGeraListaJogadores();
			if (jogadores != null) {
				cancelarAlertaNovoJogador();
				if (playerSelectionActionCallback != null) {
					playerSelectionActionCallback.onPlayersSelected(jogadores);
				}
			} else {
				if (playerSelectionActionCallback != null) {
					playerSelectionActionCallback.onPlayersSelectedWithError();
				}
			}
		}
	};

	/**
	 * Listener para quando o botao cancel for acionado.
	 */
	private View.OnClickListener btnCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			cancelarAlertaNovoJogador();
		}
	};

	/**
	 * Retorna se o menu este ativado 
	 * 
	 * @return
	 */
	public boolean isMenuActivated() {
		return menuSelecao.isAtivated();
	}

	/**
	 * Esconde o menu
	 * 
	 */
	public void desactivateMenu() {
		menuSelecao.dimissSemAnimacao();
	}

	/**
	 * Seta os jogadores pre selecionados
	 * 
	 * @param listaJogadoresSelecionados
	 */
	public void setListaJogadoresSelecionados(List<Integer> listaJogadoresSelecionados) {
		// Keeps the caller's list itself, so zerarJogadoresSelecionados clears that list as well.
		listaJogadoresPreSelecionados = listaJogadoresSelecionados;
	}

	/**
	 * Zera a lista de jogadores pre selecionados
	 */
	public void zerarJogadoresSelecionados() {
		listaJogadoresPreSelecionados.clear();
	}
	
}
