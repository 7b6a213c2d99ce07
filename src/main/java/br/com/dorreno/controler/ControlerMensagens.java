/*
 * Loads the game's messages from a string-array resource, parses each into a Mensagem, and keeps
 * per-level subsets filtered by the chosen forfeits. reload parses everything and empties the
 * subsets, setMensagensValidas refills them, and getMensagemAleatoria draws from them, falling
 * back to other levels when one is empty. The singleton is created when the class is first used
 * and its constructor calls reload, so the current activity in ControlerActivities must be set
 * before the first getInstance.
 */
package br.com.dorreno.controler;

import android.util.Log;

import br.com.dorreno.R;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Mensagem;
import br.com.dorreno.model.Prenda;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ControlerMensagens {
	private static ControlerMensagens instance = new ControlerMensagens();
	private Mensagem mensagemFinal;

	/**
	 * Every parsed message, unfiltered; the five lists below are subsets filled by
	 * setMensagensValidas.
	 */
	private ArrayList<Mensagem> mensagensTodas;
	/**
	 * Holds messages whose level is outside 0 to 3, such as -1.
	 */
	private ArrayList<Mensagem> mensagensNaoAlcolicas;
	private ArrayList<Mensagem> mensagensNivel0;
	private ArrayList<Mensagem> mensagensNivel1;
	private ArrayList<Mensagem> mensagensNivel2;
	private ArrayList<Mensagem> mensagensNivel3;

	private ControlerMensagens() {
		reload();
	}
	
	public void reload() {
		String [] mensagens = ControlerActivities.getInstance().getActivityAtual().getResources().getStringArray(R.array.mensagens);
		carregarMensagens(mensagens, ControlerActivities.getInstance().getActivityAtual().getString(R.string.mensagem_final));
		// Runs after parsing and leaves the subsets empty until setMensagensValidas is called.
		mensagensNaoAlcolicas = new ArrayList<Mensagem>();
		mensagensNivel0 = new ArrayList<Mensagem>();
		mensagensNivel1 = new ArrayList<Mensagem>();
		mensagensNivel2 = new ArrayList<Mensagem>();
		mensagensNivel3 = new ArrayList<Mensagem>();
	}
	

	/**
	 * Retorna a mensagem final do jogo.
	 * */
	public Mensagem getMensagemFinal() {
		return mensagemFinal;
	}

	/**
	 * Retorna uma mensagem aleatória com base nas prendas válidas. recebe o
	 * nível futuro como parâmetro
	 * */
	public Mensagem getMensagemAleatoria(int nivel, Jogador jogador) {
		Mensagem mensagem;

		// Fallbacks: an empty level 0 uses the non-alcoholic list; an empty level 2 uses level 3,
		// then level 1; an empty level 3 retries as level 2, so with levels 2 and 3 both empty a
		// level 3 request ends in level 1; any other level uses the non-alcoholic list.
		switch (nivel) {
		case 0:
			if (mensagensNivel0.size() == 0) {
				mensagem = getMensagemValida(mensagensNaoAlcolicas, jogador);
			} else {
				mensagem = getMensagemValida(mensagensNivel0, jogador);
			}
			break;
		case 1:
			mensagem = getMensagemValida(mensagensNivel1, jogador);
			break;
		case 2:
			if (mensagensNivel2.size() == 0) {
				if (mensagensNivel3.size() == 0) {
					mensagem = getMensagemValida(mensagensNivel1, jogador);
				} else {
					mensagem = getMensagemValida(mensagensNivel3, jogador);
				}
			} else {
				mensagem = getMensagemValida(mensagensNivel2, jogador);
			}
			break;
		case 3:
			if (mensagensNivel3.size() == 0) {
				mensagem = getMensagemAleatoria(2, jogador);
			} else {
				mensagem = getMensagemValida(mensagensNivel3, jogador);
			}
			break;
		default:
			mensagem = getMensagemValida(mensagensNaoAlcolicas, jogador);
		}

		return mensagem;
	}

	private void carregarMensagens(String[] strMensagens, String strMensagemFinal) {
		mensagensTodas = new ArrayList<Mensagem>();
		Mensagem mensagem = null;

		for (String strMensagem : strMensagens) {
			mensagem = formatMessage(strMensagem);
			if (mensagem != null) {
				mensagensTodas.add(mensagem);

			}
		}
		mensagemFinal = formatMessage(strMensagemFinal);
	}

	// Repassa as informações da mensagem para a Classe.
	private Mensagem formatMessage(String mensagemCompleta) {
		Mensagem mensagem = new Mensagem();
		mensagem.setNomeBebida(null);

		// separa os componentes da mensagem
		String[] vetorMensagem = mensagemCompleta.split(";");

		// identifica cada componente da mensagem e associa a classe mensagem
		for (String linha : vetorMensagem) {
			String[] tempLinha = linha.split(":");

			// linha no formato chave:valor; senão é o texto da mensagem
			if (tempLinha.length == 2) {

				String parte1 = tempLinha[0].toLowerCase(Locale.getDefault())
						.replace(" ", "");
				tempLinha[1] = tempLinha[1].replaceAll(" ", "");

				// Keys are matched with contains in this order, so the first listed name found
				// inside the key wins; unknown keys are ignored, and a non-numeric value for a
				// numeric key throws NumberFormatException.
				if (parte1.contains("voltarcasas")) {
					mensagem.setNroCasasVoltar(Integer.parseInt(tempLinha[1]));
				} else if (parte1.contains("avancarcasas")) {
					mensagem.setNroCasasAdiantar(Integer.parseInt(tempLinha[1]));
				} else if (parte1.contains("tipoprenda")) {
					mensagem.setNomeBebida(tempLinha[1]);
				} else if (parte1.contains("numerorodadasparado")) {
					mensagem.setNroRodadasParado(Integer
							.parseInt(tempLinha[1]));
				} else if (parte1.contains("nivel")) {
					mensagem.setNivel(Integer.parseInt(tempLinha[1]));
				} else if (parte1.contains("musica")) {
					mensagem.setMusicByString(tempLinha[1]);
				} else if (parte1.contains("quantidade")) {
					mensagem.setQuantidadeBebida(Integer.parseInt(tempLinha[1]));
				} else if (parte1.contains("todosbebem")) {
					mensagem.setTodosBebem(Boolean.parseBoolean(tempLinha[1]));
				} else if (parte1.contains("rankingmaiorque")) {
					mensagem.setRankingMaiorQue(Integer.parseInt(tempLinha[1]));
				}
			} else {
				mensagem.setMensagem(tempLinha[0]);
			}
		}
		return mensagem;
	}

	/**
	 * Filtra as mensagens válidas com base nas prendas escolhidas
	 * */
	public void setMensagensValidas(List<Prenda> prendasValidas) {
		mensagensNaoAlcolicas.clear();
		mensagensNivel0.clear();
		mensagensNivel1.clear();
		mensagensNivel2.clear();
		mensagensNivel3.clear();
		for (Mensagem mensagem : mensagensTodas) {
			boolean achou = false;
			int index = 0;

			// verifica se a mensagem não é relacionada a bebida
			if (mensagem.getNomeBebida().toLowerCase().equals("nenhum")
					|| mensagem.getNomeBebida().toLowerCase().equals("todos")) {
				adicionaMensagem(mensagem);
				// verifica se a mensagem é válida
			} else {
				// The search stops at the first match, so each message is added at most once.
				while (!achou && index < prendasValidas.size()) {
					if (prendasValidas
							.get(index)
							.getDefaultName()
							.toLowerCase()
							.equals(mensagem.getNomeBebida().toLowerCase())) {
						adicionaMensagem(mensagem);
						achou = true;
					}
					index++;
				}
			}
		}
	}
	
	/**
	 * Seleciona todas as bebidas registradas
	 * */
	public void selecionaTodasAsBebidas() {
		// Refilters with every registered forfeit from ControlerSelecaoPrendas.
		setMensagensValidas(ControlerSelecaoPrendas.getInstance().getPrendasTodas());
	}

	// separa a mensagem pelo nível
	private void adicionaMensagem(Mensagem mensagem) {
		// Levels 0 to 3 get their own list; any other level goes to the non-alcoholic list.
		switch (mensagem.getNivel()) {
		case 0:
			mensagensNivel0.add(mensagem);
			break;
		case 1:
			mensagensNivel1.add(mensagem);
			break;
		case 2:
			mensagensNivel2.add(mensagem);
			break;
		case 3:
			mensagensNivel3.add(mensagem);
			break;
		default:
			mensagensNaoAlcolicas.add(mensagem);
		}
	}

	// seleciona uma mensagem com base no ranking do usuário
	private Mensagem getMensagemValida(List<Mensagem> mensagens, Jogador jogador) {
		int i = 0;
		Mensagem mensagem;
		do {
			// Example: with 4 messages and a random value of 0.9, 0.9 * 4 = 3.6 truncates to index
			// 3; the list must hold at least one message.
			mensagem = mensagens.get((int) (Math.random() * mensagens.size()));
			i++;
			if (i > 1)
				Log.d("Mensagem", mensagem.getMensagem() + "");
		} while (mensagem.getRankingMin() > jogador.getRanking().getPoints()
				&& i < 30);

		return mensagem;
	}

	/**
	 * Retorna uma mensagem com informações sobre quantas rodadas
	 * o player ficará parado.
	 * */
	public Mensagem getMensagemEspera(String formato,int nroRodadas) {

		Mensagem mensagem = new Mensagem();
		// formato must be a format string that takes one integer, for example "%d" with 2 gives "2".
		String text = String.format(formato, nroRodadas);
		mensagem.setMensagem(text);
		return mensagem;
	}
	
	public static ControlerMensagens getInstance() {
		return instance;
	}

}
