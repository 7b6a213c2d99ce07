/*
 * Turns numeric type codes into lists of new Peao objects, each wrapping one drawable. getPeoes
 * first normalises the requested codes: GOOD_TYPES collapses the whole list to AHA_TYPE alone, and
 * otherwise EVERY_TYPE collapses it to EVERY_TYPE alone. It then drops duplicates and appends the
 * pawns that fabricaPeoes builds for each remaining code. Nothing is cached, so each call returns
 * fresh objects.
 */
package br.com.dorreno.factory;

import br.com.dorreno.R;
import br.com.dorreno.model.Peao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Responsável pela criação dos peões.
 */
public class FactoryPeao {
	/**
	 * Codes 1 to 5 map to cases in fabricaPeoes; 10 and 11 act only as markers that getPeoes
	 * interprets.
	 */
	public static final int BASIC_TYPE = 1;
	public static final int HELLOWEEN_TYPE = 2;
	public static final int JOB_TYPE = 3;
	public static final int CAR_TYPE = 4;
	public static final int AHA_TYPE = 5;
	public static final int EVERY_TYPE = 10;
	public static final int GOOD_TYPES = 11;

	/**
	 * Retorna uma lista de peões.
	 * 
	 * @param tipoPeao
	 *            - tipo de peão desejado.
	 * @return - Lista de peões.
	 */
	public List<Peao> getPeoes(int tipoPeao) {
		// Wraps the single code in a mutable list, because the list overload may clear and refill
		// its argument.
		List<Integer> todosPeoes = new ArrayList<Integer>();
		todosPeoes.add(tipoPeao);
		return getPeoes(todosPeoes);
	}

	/**
	 * Mutates the caller's list: whatever it held is replaced by AHA_TYPE alone.
	 */
	public void compose(List<Integer> todosPeoes) {
		todosPeoes.clear();
		todosPeoes.add(AHA_TYPE);
	}

	/**
	 * Retorna uma lista de peões.
	 * 
	 * @param todosPeoes
	 *            - tipos de peão desejados.
	 * @return - Lista de peões.
	 */
	public List<Peao> getPeoes(List<Integer> todosPeoes) {
		// GOOD_TYPES is checked first, so [1, 10, 11] becomes [5] and yields 13 pawns.
		if (todosPeoes.contains(GOOD_TYPES)) {
			compose(todosPeoes);
		} else if (todosPeoes.contains(EVERY_TYPE)) {
			// Also rewrites the caller's list in place.
			todosPeoes.clear();
			todosPeoes.add(EVERY_TYPE);
		}

		// Remove tipos duplicados.
		Set<Integer> tipos = new HashSet<Integer>(todosPeoes);
		// HashSet gives no ordering guarantee, so pawn groups need not follow the request order.
		// Duplicates go: [3, 3] builds the job pawns once.
		List<Integer> listaCorrigida = new ArrayList<Integer>(tipos);

		ArrayList<Peao> listaPeoes = new ArrayList<Peao>();
		for (int tipoPeao : listaCorrigida) {
			listaPeoes.addAll(fabricaPeoes(tipoPeao));
		}
		return listaPeoes;
	}

	private ArrayList<Peao> fabricaPeoes(int tipoPeao) {
		ArrayList<Peao> listaPeoes = new ArrayList<Peao>();
		switch (tipoPeao) {
		// No break after these 11 pawns, so execution falls into JOB_TYPE. BASIC_TYPE yields 11 +
		// 21 = 32 pawns, and [1, 3] yields 32 + 21 = 53.
		case BASIC_TYPE:
			listaPeoes.add(new Peao(R.drawable.peao_amarelo));
			listaPeoes.add(new Peao(R.drawable.peao_azul));
			listaPeoes.add(new Peao(R.drawable.peao_branco));
			listaPeoes.add(new Peao(R.drawable.peao_cinza));
			listaPeoes.add(new Peao(R.drawable.peao_laranja));
			listaPeoes.add(new Peao(R.drawable.peao_marrom));
			listaPeoes.add(new Peao(R.drawable.peao_preto));
			listaPeoes.add(new Peao(R.drawable.peao_rosa));
			listaPeoes.add(new Peao(R.drawable.peao_roxo));
			listaPeoes.add(new Peao(R.drawable.peao_verde));
			listaPeoes.add(new Peao(R.drawable.peao_vermelho));
			// sem break: inclui também os peões de JOB_TYPE

		case JOB_TYPE:
			listaPeoes.add(new Peao(R.drawable.airhostess));
			listaPeoes.add(new Peao(R.drawable.alien_f));
			listaPeoes.add(new Peao(R.drawable.alien_m));
			listaPeoes.add(new Peao(R.drawable.astronaut));
			listaPeoes.add(new Peao(R.drawable.cat_woman));
			listaPeoes.add(new Peao(R.drawable.constructor));
			listaPeoes.add(new Peao(R.drawable.dandy));
			listaPeoes.add(new Peao(R.drawable.detective));
			listaPeoes.add(new Peao(R.drawable.doctor));
			listaPeoes.add(new Peao(R.drawable.fairy));
			listaPeoes.add(new Peao(R.drawable.king));
			listaPeoes.add(new Peao(R.drawable.marmeid));
			listaPeoes.add(new Peao(R.drawable.nick));
			listaPeoes.add(new Peao(R.drawable.ninja));
			listaPeoes.add(new Peao(R.drawable.nurse));
			listaPeoes.add(new Peao(R.drawable.officer));
			listaPeoes.add(new Peao(R.drawable.queen));
			listaPeoes.add(new Peao(R.drawable.robot));
			listaPeoes.add(new Peao(R.drawable.robot_f));
			listaPeoes.add(new Peao(R.drawable.sport_man));
			listaPeoes.add(new Peao(R.drawable.teacher));
			break;

		// Four pawns.
		case HELLOWEEN_TYPE:
			listaPeoes.add(new Peao(R.drawable.peao1));
			listaPeoes.add(new Peao(R.drawable.peao2));
			listaPeoes.add(new Peao(R.drawable.peao3));
			listaPeoes.add(new Peao(R.drawable.peao4));
			break;

		// Nine pawns.
		case CAR_TYPE:
			listaPeoes.add(new Peao(R.drawable.peao5));
			listaPeoes.add(new Peao(R.drawable.peao6));
			listaPeoes.add(new Peao(R.drawable.peao7));
			listaPeoes.add(new Peao(R.drawable.peao8));
			listaPeoes.add(new Peao(R.drawable.peao9));
			listaPeoes.add(new Peao(R.drawable.peao10));
			listaPeoes.add(new Peao(R.drawable.peao11));
			listaPeoes.add(new Peao(R.drawable.peao12));
			listaPeoes.add(new Peao(R.drawable.peao13));
			break;

		// Thirteen pawns.
		case AHA_TYPE:
			listaPeoes.add(new Peao(R.drawable.aha1));
			listaPeoes.add(new Peao(R.drawable.aha2));
			listaPeoes.add(new Peao(R.drawable.aha3));
			listaPeoes.add(new Peao(R.drawable.aha4));
			listaPeoes.add(new Peao(R.drawable.aha5));
			listaPeoes.add(new Peao(R.drawable.aha6));
			listaPeoes.add(new Peao(R.drawable.aha7));
			listaPeoes.add(new Peao(R.drawable.aha8));
			listaPeoes.add(new Peao(R.drawable.aha9));
			listaPeoes.add(new Peao(R.drawable.aha10));
			listaPeoes.add(new Peao(R.drawable.aha11));
			listaPeoes.add(new Peao(R.drawable.aha12));
			listaPeoes.add(new Peao(R.drawable.aha13));
			break;

		// Codes without a case contribute an empty list.
		default:
			break;
		}
		return listaPeoes;
	}

}
