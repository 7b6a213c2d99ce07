/*
 * Tests of the rules behind the game screen. They cover message draws from ControlerMensagens by
 * level and chosen drinks, Ranking points, level maps, pawn handout in ControlerSelecaoJogadores,
 * turn passing and removal in ControlerJogo, move clamping in Jogada, and the ToastFactory queue.
 * Tests that need the app's state begin with Host.menu, so singletons are fresh; the rest build
 * their objects or call singletons directly.
 */
package br.com.dorreno;

import static br.com.dorreno.Host.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.components.MessageDialog;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerMensagens;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoNivel;
import br.com.dorreno.controler.ControlerSelecaoPrendas;
import br.com.dorreno.factory.ToastFactory;
import br.com.dorreno.model.Jogada;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Mensagem;
import br.com.dorreno.model.Prenda;
import br.com.dorreno.model.PrendasAlcolicas;
import br.com.dorreno.model.Ranking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Indexes passed to getBebida; these are the same numbers the closet uses as tags, as
     * MenuTest's "3" for cerveja and "5" for vodka show.
     */
    private static final int AGUA = 0, PRENDAS = 2, CERVEJA = 3, CAMPARI = 4, VODKA = 5, WISKY = 6, PINGA = 7, TEQUILA = 8;

    /**
     * Gives the same list to ControlerJogo and ControlerMensagens, as a closet choice does.
     * escolhe() with no arguments chooses no drink.
     */
    private static void escolhe(int... prendas) {
        List<Prenda> escolhidas = new ArrayList<Prenda>();
        for (int i : prendas) {
            escolhidas.add(ControlerSelecaoPrendas.getInstance().getBebida(i));
        }
        ControlerJogo.getInstance().setPrendas(escolhidas);
        ControlerMensagens.getInstance().setMensagensValidas(escolhidas);
    }

    private static Mensagem sorteia(int nivel, Jogador jogador) {
        return ControlerMensagens.getInstance().getMensagemAleatoria(nivel, jogador);
    }

    private static Mensagem mensagem(String bebida, int quantidade) {
        Mensagem mensagem = new Mensagem();
        mensagem.setNomeBebida(bebida);
        mensagem.setQuantidadeBebida(quantidade);
        return mensagem;
    }

    /**
     * Each drink's messages come from its own level and fields: pinga at level 3 is one dose with
     * two squares forward, wisky one round stopped, and tequila two squares back. With only
     * tequila chosen, a level-2 draw still names tequila.
     */
    @Test
    public void messagesAreParsedFilteredByPrendasAndDrawnWithLevelFallbacks() {
        Host.menu(false);
        Jogador jogador = new Jogador("Ana", R.drawable.aha1);

        escolhe(PINGA);
        Mensagem pinga = sorteia(3, jogador);
        assertEquals("Beba uma dose de pinga e avance duas casas.", pinga.getMensagem());
        assertEquals(Arrays.asList(3, 1, 2, 0), Arrays.asList(pinga.getNivel(), pinga.getQuantidadeBebida(),
                pinga.getNroCasasAdiantar(), pinga.getNroCasasVoltar()));
        assertEquals("pinga", pinga.getNomeBebida());
        escolhe(WISKY);
        assertEquals(1, sorteia(3, jogador).getNroRodadasParado());
        escolhe(TEQUILA);
        assertEquals(2, sorteia(3, jogador).getNroCasasVoltar());
        assertEquals("tequila", sorteia(2, jogador).getNomeBebida());
        escolhe(CAMPARI);
        assertEquals("campari", sorteia(3, jogador).getNomeBebida());

        escolhe();
        Mensagem todos = sorteia(1, jogador);
        assertTrue(todos.isTodosBebem());
        assertEquals("todos", todos.getNomeBebida());
        assertEquals(1, sorteia(2, jogador).getNivel());
        assertEquals(1, sorteia(3, jogador).getNivel());
        assertEquals(-1, sorteia(0, jogador).getNivel());
        boolean macarena = false;
        // Every level -1 draw is "nenhum". 300 draws are taken so the macarena message turns up at
        // least once.
        for (int i = 0; i < 300; i++) {
            Mensagem semBebida = sorteia(-1, jogador);
            assertTrue(semBebida.getNomeBebida().equals("nenhum"));
            macarena |= semBebida.getMusicId() == R.raw.macarena;
        }
        assertTrue(macarena);
        escolhe(PRENDAS, AGUA);
        assertEquals("prendas", sorteia(0, jogador).getNomeBebida());

        // With campari and vodka chosen, level-2 draws name only campari, 30 times in a row, until
        // the player's ranking holds a vodka. After that, vodka appears within 100 draws.
        escolhe(CAMPARI, VODKA);
        for (int i = 0; i < 30; i++) {
            assertEquals("campari", sorteia(2, jogador).getNomeBebida());
        }
        jogador.getRanking().addMensagem(mensagem("vodka", 1));
        boolean vodka = false;
        for (int i = 0; i < 100; i++) {
            vodka |= sorteia(2, jogador).getNomeBebida().equals("vodka");
        }
        assertTrue(vodka);

        Mensagem fim = ControlerMensagens.getInstance().getMensagemFinal();
        assertEquals(Arrays.asList("final", "1"), Arrays.asList(fim.getNomeBebida(), "" + fim.getQuantidadeBebida()));
    }

    @Test
    public void rankingCountsPointsPerDrinkAndQuantity() {
        Ranking ranking = new Ranking();
        ranking.addMensagem(mensagem("Vodka", 2));
        ranking.addMensagem(mensagem("vodka", 1));
        ranking.addMensagem(mensagem("cerveja", 1));
        ranking.addMensagem(mensagem("desconhecida", 5));
        ranking.addMensagem(mensagem("todos", 1));
        ranking.addMensagem(mensagem(null, 4));
        assertEquals(3, ranking.getQuantidadeBebida("VODKA"));
        assertEquals(9, ranking.getQuantidadePontos("vodka"));
        assertEquals(5, ranking.getQuantidadeBebida("desconhecida"));
        assertEquals(9 + 1 + 0 + 1, ranking.getPoints());
    }

    /**
     * Checks squares 8, 9 and 13 of the level-1 map against the levels of the chosen prendas.
     * Square 8 is 0 only when a level-0 prenda is chosen, and -1 otherwise. With levels 2 and 3
     * chosen, squares 9 and 13 become 3 and 2.
     */
    @Test
    public void levelMapsFollowTheChosenPrendas() {
        int[][] casos = {{}, {0}, {2}, {3}, {2, 3}};
        int[][] esperado = {{-1, 1, 1}, {0, 1, 1}, {-1, 2, 2}, {-1, 3, 3}, {-1, 3, 2}};
        for (int i = 0; i < casos.length; i++) {
            List<Prenda> prendas = new ArrayList<Prenda>();
            for (int nivel : casos[i]) {
                prendas.add(new PrendasAlcolicas(nivel));
            }
            ControlerJogo.getInstance().setPrendas(prendas);
            List<Integer> mapa = ControlerSelecaoNivel.getInstance().getMapaNivel(1);
            assertEquals(Arrays.asList(esperado[i][0], esperado[i][1], esperado[i][2]),
                    Arrays.asList(mapa.get(8), mapa.get(9), mapa.get(13)));
        }
    }

    /**
     * The pawn list wraps at both ends. Going back from alien_f reaches teacher, and going on from
     * teacher skips to alien_m. Once alien_f is released, it follows airhostess again.
     */
    @Test
    public void pawnsAreHandedOutWrappingAndAReleasedOneIsOfferedAgain() {
        ControlerSelecaoJogadores pawns = ControlerSelecaoJogadores.getInstance();
        pawns.setListaJogadoresSelecionados(new ArrayList<Integer>(Arrays.asList(R.drawable.airhostess)));
        pawns.zerarListaSelecionados();
        assertEquals(R.drawable.alien_f, pawns.getPeaoInicio().getImagem());
        assertEquals(R.drawable.teacher, pawns.getPeaoAnterior(R.drawable.alien_f).getImagem());
        assertEquals(R.drawable.alien_m, pawns.getPeaoPosterior(R.drawable.teacher).getImagem());
        pawns.liberarPeao(R.drawable.alien_f);
        assertEquals(R.drawable.alien_f, pawns.getPeaoPosterior(R.drawable.airhostess).getImagem());
    }

    /**
     * With four players, passing the turn from index 3 wraps to 0.
     */
    @Test
    public void turnsWrapRemovalKeepsTheTurnOnARemainingPlayerAndPlayersGetDefaultNames() {
        ActivityJogo jogo = Host.game(Host.menu(false), 4, R.id.imv_nivel1);
        ControlerJogo controler = ControlerJogo.getInstance();
        controler.setJogadorDaVezEveryTime(3);
        controler.passaVez();
        assertEquals(0, controler.getJogadorDaVez());

        // The turn sits on index 1 when the first and fourth boxes are removed; it must land on a
        // player still in the game, here "Jogador 4".
        controler.setJogadorDaVezEveryTime(1);
        org.robolectric.Shadows.shadowOf(jogo).clickMenuItem(R.id.action_settings_remove_player);
        List<android.view.View> checks = Host.all(dialog(), R.id.checkbox);
        checks.get(0).performClick();
        checks.get(3).performClick();
        Host.click(R.id.ok_button);
        assertEquals("Jogador 4", controler.getJogador(controler.getJogadorDaVez()).getNome());

        controler.removePlayers(Arrays.asList(7));
        assertEquals(2, controler.getJogadores().size());
        // Starting a first round gives a blank name its default "Jogador 1" and keeps a given
        // name.
        controler.getJogador(0).setNome("");
        controler.getJogador(1).setNome("Ana");
        controler.setPrimeiraJogada(true);
        controler.iniciar();
        assertEquals(Arrays.asList("Jogador 1", "Ana"),
                Arrays.asList(controler.getJogador(0).getNome(), controler.getJogador(1).getNome()));
    }

    /**
     * Jogada keeps moves on the board: from square 24 a roll of 5 becomes 2. From 20, a roll of 3
     * leaves room for only 3 of the 5 forward squares; from 1, a roll of 1 allows only 2 of the 5
     * back.
     */
    @Test
    public void moveMessagesAreClampedToTheBoardAndAppliedOnce() {
        Host.game(Host.menu(false), 2, R.id.imv_nivel1);
        Mensagem avanca = mensagem("nenhum", 0);
        avanca.setNroCasasAdiantar(5);
        Mensagem volta = mensagem("nenhum", 0);
        volta.setNroCasasVoltar(5);
        assertEquals(2, new Jogada(24, 5, avanca).getNroDado());
        assertEquals(3, new Jogada(20, 3, avanca).getCasasAndarMensagem());
        assertEquals(-2, new Jogada(1, 1, volta).getCasasAndarMensagem());

        Mensagem espera = mensagem("nenhum", 0);
        espera.setNroRodadasParado(2);
        Mensagem[] mensagens = {avanca, volta, espera};
        // Player 1 starts on 0 and rolls 1 each time: 0+1+5 = 6, then 6+1−5 = 2, then 2+1 = 3 with
        // two rounds to sit out.
        int[] casas = {6, 2, 3};
        for (int i = 0; i < mensagens.length; i++) {
            final Jogador jogador = ControlerJogo.getInstance().getJogador(ControlerJogo.getInstance().getJogadorDaVez());
            jogador.jogar(new Jogada(jogador.getPosicao(), 1, mensagens[i]));
            Host.waitUntil(() -> dialog() instanceof MessageDialog && dialog().isShowing(), 3000);
            Host.click(R.id.msg_dialog_ok_button_message_dialog);
            // The position is read after the message's OK, the end of the move and 1200 ms more,
            // so a move applied twice would show.
            Host.waitUntil(() -> !jogador.hasUnfinishedJogada(), 5000);
            Host.pass(1200);
            assertEquals(casas[i], jogador.getPosicao());
            // The turn is set back to index 0, so the same pawn takes all three moves.
            ControlerJogo.getInstance().setJogadorDaVezEveryTime(0);
        }
        assertEquals(2, ControlerJogo.getInstance().getJogador(0).getNroRodadasParado());
    }

    /**
     * "parada" is stopped before it can queue. Of the credit lines, "descartada" and "importante",
     * only the first two credit lines and the message marked true are seen.
     */
    @Test
    public void toastsComeOneAfterAnotherAndOnlyImportantOnesWait() throws InterruptedException {
        Host.menu(false);
        ToastFactory.getInstance().stopAllMessages();
        ToastFactory.getInstance().showMessage("parada");
        Thread.sleep(100);
        ToastFactory.getInstance().stopAllMessages();
        Host.pass(100);
        final List<String> vistos = new ArrayList<String>();
        ToastFactory.getInstance().showMessage(R.array.credito);
        ToastFactory.getInstance().showMessage("descartada");
        ToastFactory.getInstance().showMessage("importante", true);
        Host.waitUntil(() -> {
            String ultimo = Host.toast();
            // A toast is recorded only when it differs from the last recorded one, so each text
            // counts once however long it stays latest.
            if (ultimo != null && (vistos.isEmpty() || !vistos.get(vistos.size() - 1).equals(ultimo))) {
                vistos.add(ultimo);
            }
            return vistos.size() == 3;
        }, 12000);
        String[] creditos = org.robolectric.RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.credito);
        assertEquals(Arrays.asList(creditos[0], creditos[1], "importante"), vistos);
    }
}
