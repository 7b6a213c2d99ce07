/*
 * Game-flow singleton that holds the player list, the index of the player whose turn it is, the
 * die, the board adapter and the selected forfeits. A turn ends through jogadorTerminouDeAndar,
 * which advances the index, announces the next player and then either enables the die or shows a
 * waiting message for a player who must skip rounds. The primeiraJogada flag decides whether
 * iniciar resets everyone to the start square and whether announcements say the player starts.
 * Most methods read strings from the activity in ControlerActivities and expect setJogadores to
 * have been called.
 */
package br.com.dorreno.controler;

import br.com.dorreno.R;
import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.adapter.BackgroundAdapter;
import br.com.dorreno.factory.AlertDialogFactory;
import br.com.dorreno.factory.ToastFactory;
import br.com.dorreno.model.Dado;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Mensagem;
import br.com.dorreno.model.Prenda;
import br.com.dorreno.model.Tabuleiro;

import java.util.ArrayList;
import java.util.List;

public class ControlerJogo {
	private static ControlerJogo instance = new ControlerJogo();
	private int jogadorDaVez;
	private List<Jogador> jogadores;
	private BackgroundAdapter backgroundAdapter;
	private Dado dado;
	private List<Prenda> prendasSelecionadas = new ArrayList<Prenda>();
	private boolean primeiraJogada;

	private ControlerJogo() {
		jogadorDaVez = 0;
		primeiraJogada = true;
	}

	/**
	 * Each call replaces the die that liberaDado and iniciar enable or disable.
	 */
	public Dado buildDice()
	{
        dado = new Dado(); 
        return dado;
    }

	public BackgroundAdapter getBackgroundAdapter() {
		// The adapter and board are built once; the level arrangement is refreshed on every call.
		if(backgroundAdapter == null)
		{
			backgroundAdapter = new BackgroundAdapter();
			backgroundAdapter.gerarTabuleiro();
		}
		Tabuleiro.getInstance().arrumarNivel();
		return backgroundAdapter;
	}

	public void mostraMensagemErro(String mensagem) {
		ToastFactory.getInstance().showMessage(mensagem, true);
	}

	private void liberaDado() {
		if(ControlerActivities.getInstance().getActivityAtual() instanceof ActivityJogo)
		{
			// A player with rounds left to skip sees the waiting message and loses one round, and
			// the die is not enabled for them here.
			if(jogadores.get(jogadorDaVez).getNroRodadasParado() > 0)
			{
				Mensagem msg = ControlerMensagens.getInstance().getMensagemEspera(ControlerActivities.getInstance().getActivityAtual().getString(R.string.jogador_parado), jogadores.get(jogadorDaVez).getNroRodadasParado());
				AlertDialogFactory.getInstance().showMessage(msg, jogadores.get(jogadorDaVez));
				jogadores.get(jogadorDaVez).decreaseRodadasParado();
			}
			else
			{
				dado.setClickable(true);
			}
		}
	}
	
	/**
	 * Puts every player on the start square, names unnamed ones and marks the next play as the
	 * first.
	 */
	private void voltarJogadoresInicio() {
		for (Jogador jogador : jogadores)
			jogador.mudarCasa(Tabuleiro.INICIO);
		nomearJogadoresSemNome();
		primeiraJogada = true;
	}

	public void restart() {
		primeiraJogada = true;

	}

	public void iniciar() {
		String msgJogador;
		// First play: reset positions and announce the starter without enabling the die.
		if(primeiraJogada)
		{
			voltarJogadoresInicio();
			msgJogador = jogadores.get(jogadorDaVez).getNome() + " " + ControlerActivities.getInstance().getActivityAtual().getString(R.string.comeca);
			ToastFactory.getInstance().showMessage(msgJogador, true);
		}
		else if(!jogadores.get(jogadorDaVez).reload())
		{
			msgJogador = jogadores.get(jogadorDaVez).getNome() + " " + ControlerActivities.getInstance().getActivityAtual().getString(R.string.jogador_vez);
			dado.setClickable(true);
			ToastFactory.getInstance().showMessage(msgJogador, true);
		}
		else
		{
			// Otherwise the die stays disabled.
			dado.setClickable(false);
		}
	}
	
	public static ControlerJogo getInstance() {
		return instance;
	}

	public void setJogadores(List<Jogador> jogadores) {
		// The previous players are taken off the board before the list is replaced.
		resetPlayers();
		this.jogadores = jogadores;
	}

	public void setPrimeiraJogada(boolean primeiraJogada) {
		this.primeiraJogada = primeiraJogada;
	}

	public void passaVez() {
		// Example with three players: index 2 becomes 3, which equals the size and wraps to 0.
		jogadorDaVez++;
		if (jogadorDaVez >= jogadores.size()) {
			jogadorDaVez = 0;
		}
	}

	public void mostraJogadorDaVez() {
		String proximoJogador;
		if (!primeiraJogada) {
			proximoJogador = jogadores.get(jogadorDaVez).getNome() + " " + ControlerActivities.getInstance().getActivityAtual().getString(R.string.jogador_vez);
			ToastFactory.getInstance().showMessage(proximoJogador, true);
		} else {
			proximoJogador = jogadores.get(jogadorDaVez).getNome() + " " + ControlerActivities.getInstance().getActivityAtual().getString(R.string.comeca);
			ToastFactory.getInstance().showMessage(proximoJogador, true);
		}
	}

	public void resetPlayers() {
		if (jogadores != null)
			for (Jogador jogador : jogadores) {
				Tabuleiro.getInstance().removeJogadorDaCasa(jogador);
			}
	}

	public void setPrendas(List<Prenda> prendas) {
		prendasSelecionadas = prendas;
	}

	public boolean nivelHasPrendas(int nivel) {
		// os níveis -1 e 1 sempre retornam true
		if (nivel == -1 || nivel == 1) {
			return true;
		}

		// Other levels count only when a selected forfeit has that exact level; an empty selection
		// gives false.
		for (Prenda p : prendasSelecionadas) {
			if (p.getNivel() == nivel)
				return true;
		}

		return false;
	}

	private void nomearJogadoresSemNome() {
		int i = 0;
		String defaultPlayerName = ControlerActivities.getInstance().getActivityAtual().getString(R.string.player) + " ";
		for (Jogador jogador : jogadores) {
			// Only renamed players advance the counter: with names "", "Alfa" and "Jogador 3", the
			// first and third get the player string plus 1 and 2, and "Alfa" stays.
			if (jogador.getNome().equals("")
					|| jogador.getNome().contains("Jogador"))
				jogador.setNome(defaultPlayerName + (++i));
		}

	}

	public List<Prenda> getPrendas() {
		return prendasSelecionadas;
	}

	public int getJogadorDaVez() {
		return jogadorDaVez;
	}

	public List<Jogador> getJogadores() {
		return jogadores;
	}

	public Jogador getJogador(int nroJogador) {
		// An index at or past the end gives null; a negative one goes to List.get.
		if (nroJogador >= jogadores.size())
			return null;
		return jogadores.get(nroJogador);
	}

	public void setJogadorDaVezOnCreation(int nroJogador) {
		// Only takes effect before the first play; setJogadorDaVezEveryTime ignores the flag.
		if (primeiraJogada) {
			jogadorDaVez = nroJogador;
		}
	}

	public void setJogadorDaVezEveryTime(int nroJogador) {
		jogadorDaVez = nroJogador;
	}

	public void jogadorTerminouDeAndar() {
		passaVez();
		mostraJogadorDaVez();
		liberaDado();
	}

	public void updateAllRankings(Mensagem mensagem) {
		for (Jogador jogador : jogadores)
			jogador.getRanking().addMensagem(mensagem);
	}

	public void jogadorTerminouOJogo() {
		if(ControlerActivities.getInstance().getActivityAtual() instanceof ActivityJogo)
		{
			Mensagem msg = ControlerMensagens.getInstance().getMensagemFinal();
			AlertDialogFactory.getInstance().showFinalMessage(msg);
	        liberaDado();
		}
	}

	public boolean containsJogador(String nome) {
		for(Jogador jogador : jogadores)
		{
			if(jogador.getNome().equals(nome))
			{
				return true;
			}
		}
		return false;
	}

	public void removePlayers(List<Integer> listaPlayersParaRemover) 
	{
		List<Jogador> jogadoresRemovidos = new ArrayList<Jogador>();
		// Indices refer to positions before any removal, because removal happens once at the end;
		// out-of-range indices are skipped.
		for(Integer posicaoExclusao : listaPlayersParaRemover)
		{
			int removido = posicaoExclusao;
			if(jogadores.size() > removido)
			{
				Tabuleiro.getInstance().removeJogadorDaCasa(jogadores.get(removido));
				jogadoresRemovidos.add(jogadores.get(removido));
			}
		}
		jogadores.removeAll(jogadoresRemovidos);
	}
}
