/*
 * Counts how much of each drink a player has taken and turns these counts into points. addMensagem
 * adds a message's quantity to the running total under the drink name in lower case. Lookups
 * lowercase their argument the same way, and points come from a fixed table of points per unit,
 * with 0 for names it does not list.
 */
package br.com.dorreno.model;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class Ranking {

	/** Mapa que guardara a bebida e os respecitivos pontos. Ex.: Vodka -> 3 pontos */
	private Map<String, Integer> mapaPontos;
	
	private List<Mensagem> mMensagens;
	
	/** Mapa de nome de prenda -> quantidade */
	private Map<String, Integer> ranking;
	
	public Ranking() {
		mapaPontos = new HashMap<String, Integer>();
		mMensagens = new ArrayList<Mensagem>();
		ranking = new HashMap<String, Integer>();
		initPointMap();
	}
	
	public void addMensagem(Mensagem mensagem) {
		if(mensagem.getNomeBebida() != null)
		{
			// Lowercasing makes "Vodka" and "vodka" one entry, and it matches the lowercase keys
			// of mapaPontos.
			String nome = mensagem.getNomeBebida().toLowerCase();
			int quantidade = 0;
			if (ranking.containsKey(mensagem.getNomeBebida().toLowerCase())) {
				quantidade = ranking.get(nome);
			}
			// A message whose drink name is null is neither kept nor counted.
			mMensagens.add(mensagem);
			ranking.put(nome, quantidade + mensagem.getQuantidadeBebida());
		}
	}
	
	public int getPoints() {
		// Sums quantity times unit points per drink: 2 vodka at 3 and 4 cerveja at 1 give 6 + 4 =
		// 10.
		int pontos = 0;
		for (Map.Entry<String, Integer> entry : ranking.entrySet()) {
			int quant = entry.getValue().intValue();
			int pontosDeUmaBebida = getPoint(entry.getKey());
			pontos += pontosDeUmaBebida * quant;
		}
		return pontos;
	}
	
	public int getQuantidadeBebida(String tipo) {
		if (ranking.containsKey(tipo.toLowerCase())) {
			return ranking.get(tipo.toLowerCase());
		} else {
			return 0;
		}
	}
	
	public int getQuantidadePontos(String tipo) {
		if (ranking.containsKey(tipo.toLowerCase())) {
			int quant = ranking.get(tipo.toLowerCase());
			return quant * getPoint(tipo.toLowerCase());
		} else {
			return 0;
		}
	}
	
	public int getQuantidadeBebida(Prenda prenda) {
		// The key comes from getNome, so it depends on the current activity's language and matches
		// only when that text equals a name used in messages.
		if (ranking.containsKey(prenda.getNome().toLowerCase())) {
			return ranking.get(prenda.getNome().toLowerCase());
		} else {
			return 0;
		}
	}
	
	private int getPoint(String nomeBebida) {
		if (mapaPontos.containsKey(nomeBebida)) {
			return mapaPontos.get(nomeBebida);
		} else {
			return 0;
		}
	}
	
	private void initPointMap() {
		// Keys must stay lowercase, since every lookup lowercases the name first.
		mapaPontos.put("vodka", 3);
		mapaPontos.put("tequila", 3);
		mapaPontos.put("pinga", 3);
		mapaPontos.put("wisky", 3);
		mapaPontos.put("campari", 2);
		mapaPontos.put("cerveja", 1);
		mapaPontos.put("refrigerante", 0);
		mapaPontos.put("agua", 0);
		mapaPontos.put("prendas", 1);
		mapaPontos.put("todos", 1);
		mapaPontos.put("final", 2);
	}
	
}
