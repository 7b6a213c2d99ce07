/*
 * Robolectric tests that drive the game screen the way a player does. Host starts fresh singletons
 * and walks the menu into ActivityJogo. Each test then flings the die, touches squares, clicks
 * dialog buttons or menu items, and reads the ControlerJogo and Tabuleiro singletons to check
 * positions, turns, points and the latest dialog. Waits go through Host, which sleeps real time
 * and advances the main looper together, because walks and messages move on timers. Each test
 * begins with Host.menu, so no state carries over from an earlier test.
 */
package br.com.dorreno;

import static br.com.dorreno.Host.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.activities.ActivityMenu;
import br.com.dorreno.components.DoubleButtonDialog;
import br.com.dorreno.components.MessageDialog;
import br.com.dorreno.components.TotalRankingDialogFragment;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerMensagens;
import br.com.dorreno.controler.MusicPlayer;
import br.com.dorreno.model.Casa;
import br.com.dorreno.model.Dado;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Mensagem;
import br.com.dorreno.model.Tabuleiro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J4 to J8: the jobs of the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Lets TabHost run its own code inside a dialog. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * Registered with RealTabHost in the tab test's Config; it declares no methods, so TabSpec's
     * own code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Player at index n of the ControlerJogo list, counted from 0, so jogador(0) is "Jogador 1".
     */
    private static Jogador jogador(int n) {
        return ControlerJogo.getInstance().getJogador(n);
    }

    /**
     * Swipes the last Dado child of the game container and returns it, so the caller can read its
     * face and clickable state; if the container has no Dado, this throws a NullPointerException.
     * The gesture is a down at (10,10), then five moves 10 ms apart that each step 30 px right and
     * 20 px down, then an up at (160,110) 60 ms after the down.
     */
    private static Dado fling(ActivityJogo jogo) {
        ViewGroup container = (ViewGroup) jogo.findViewById(R.id.container);
        Dado dado = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof Dado) {
                dado = (Dado) container.getChildAt(i);
            }
        }
        // Every event carries the same down time t, so the die treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        dado.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++) {
            dado.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + 30 * i, 10 + 20 * i, 0));
        }
        dado.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 160, 110, 0));
        return dado;
    }

    /**
     * A single ACTION_DOWN on the square, then 300 ms pass so the dialog it opens is showing
     * before the caller reads it.
     */
    private static void touch(int casa) {
        Tabuleiro.getInstance().getCasa(casa)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Host.pass(300);
    }

    /**
     * Assumes the first child of the dialog's dialogView frame is a TextView, as it is for a text
     * message.
     */
    private static String message(Dialog dialog) {
        ViewGroup frame = (ViewGroup) dialog.findViewById(R.id.dialogView);
        return ((TextView) frame.getChildAt(0)).getText().toString();
    }

    /**
     * Player 2 is set to sit out one round before player 1 flings. The test follows the walk, the
     * square's message, the OK that applies it, and the handover of the turn.
     */
    @Test
    public void aFlingRollsWalksShowsTheSquaresMessageAndPassesTheTurn() {
        ActivityJogo jogo = Host.game(Host.menu(false), 2, R.id.imv_nivel1);
        // Gives player 2 one round to sit out; this is checked after player 1's turn ends.
        jogador(1).setNroRodadasParado(1);
        final List<Integer> passos = new ArrayList<Integer>();
        Dado dado = fling(jogo);
        Host.waitUntil(() -> {
            // A position is recorded only when it differs from the last one. The list therefore
            // holds the distinct squares visited, which must read 0, 1, 2, … one step at a time.
            if (passos.isEmpty() || passos.get(passos.size() - 1) != jogador(0).getPosicao()) {
                passos.add(jogador(0).getPosicao());
            }
            return dialog() instanceof MessageDialog && dialog().isShowing();
        }, 15000);
        // The face comes from the die's drawable. An id two past dado1 gives face 3, and the pawn
        // must stand on square 3.
        int face = shadowOf(dado.getDrawable()).getCreatedFromResId() - R.drawable.dado1 + 1;
        assertEquals(face, jogador(0).getPosicao());
        for (int i = 0; i < passos.size(); i++) {
            assertEquals(i, passos.get(i).intValue());
        }
        assertEquals("Jogador 1", Host.text(dialog(), R.id.dialogTitle));
        String item = null;
        // The shown text must match the part after a ';' in some entry of mensagens. That entry
        // must begin with the level of the square the pawn stopped on.
        for (String mensagem : jogo.getResources().getStringArray(R.array.mensagens)) {
            if (mensagem.endsWith(";" + message(dialog()))) {
                item = mensagem;
            }
        }
        int nivel = Tabuleiro.getInstance().getCasa(face).getNivel();
        assertTrue(item, item.startsWith("nivel:" + nivel + ";"));

        Host.click(R.id.msg_dialog_ok_button_message_dialog);
        int destino = face + (item.contains("avancarcasas:2") ? 2 : 0);
        Host.waitUntil(() -> dialog() instanceof MessageDialog && "Jogador 2".equals(Host.text(dialog(), R.id.dialogTitle)), 5000);
        assertEquals(destino, jogador(0).getPosicao());
        assertEquals(item.contains("todosbebem:true") ? 1 : 0, jogador(1).getRanking().getPoints());
        assertEquals("Jogador 2 joga agora", Host.toast());
        // Because player 2 must sit out, the dialog shows jogador_parado filled with 1 instead of
        // a turn, and the die stays unclickable.
        assertEquals(String.format(jogo.getString(R.string.jogador_parado), 1), message(dialog()));
        assertFalse(dado.isClickable());

        Host.click(R.id.msg_dialog_ok_button_message_dialog);
        Host.pass(100);
        // After that OK the turn returns to player 1 at index 0, and the die accepts flings again.
        assertEquals(0, ControlerJogo.getInstance().getJogadorDaVez());
        assertTrue(dado.isClickable());
    }

    /**
     * Pauses and resumes the screen in the middle of a walk. The walk must still end in its
     * message dialog, and player 2's next fling must still move their pawn.
     */
    @Test
    public void aWalkCutByAPauseEndsOnResumeAndTheNextWalkStillRuns() {
        ActivityJogo jogo = Host.game(Host.menu(false), 2, R.id.imv_nivel1);
        fling(jogo);
        Host.waitUntil(() -> jogador(0).getPosicao() > 0, 15000);
        // Pause and resume only start once the pawn has left square 0, so the walk is really under
        // way.
        Host.gameScreen.pause().resume();
        Host.waitUntil(() -> dialog() instanceof MessageDialog && dialog().isShowing(), 3000);
        Host.click(R.id.msg_dialog_ok_button_message_dialog);
        Host.waitUntil(() -> ControlerJogo.getInstance().getJogadorDaVez() == 1, 5000);
        fling(jogo);
        Host.waitUntil(() -> dialog() instanceof MessageDialog && "Jogador 2".equals(Host.text(dialog(), R.id.dialogTitle)), 15000);
        assertTrue(jogador(1).getPosicao() > 0);
    }

    /**
     * Three players stand on square 0, so the touch shows one tab per player, with player 1's tab
     * current. A square holding one pawn shows that player's drinks and points instead.
     */
    @Test
    @Config(shadows = {RealTabHost.class, RealTabSpec.class})
    public void touchingASquareShowsItsPlayersOrTheRanking() {
        ActivityJogo jogo = Host.game(Host.menu(false), 3, R.id.imv_nivel1);
        touch(0);
        TabHost tabs = (TabHost) dialog().findViewById(android.R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("Jogador 1", ((TextView) tabs.getCurrentView().findViewById(R.id.tv_nome)).getText());
        Host.click(R.id.msg_dialog_ok_button_message_dialog);

        Mensagem cerveja = new Mensagem();
        cerveja.setNomeBebida("cerveja");
        cerveja.setQuantidadeBebida(2);
        // Two cervejas in player 2's ranking show as quantity 2 and "Pontos: 2" once the pawn
        // stands alone on square 5.
        jogador(1).getRanking().addMensagem(cerveja);
        jogador(1).mudarCasa(5);
        touch(5);
        assertEquals(jogo.getString(R.string.drunk_level), Host.text(dialog(), R.id.dialogTitle));
        assertEquals("Jogador 2", Host.text(dialog(), R.id.tv_nome));
        assertEquals("2", Host.text(dialog(), R.id.prenda_tv));
        assertEquals("Pontos: 2", Host.text(dialog(), R.id.tv_total));
        Host.click(R.id.msg_dialog_ok_button_message_dialog);

        // No pawn stands on square 10, so the touch opens TotalRankingDialogFragment, listing all
        // three players. Player 2, the only one with points, comes first.
        touch(10);
        assertTrue(dialog() instanceof TotalRankingDialogFragment);
        List<View> nomes = Host.all(dialog(), R.id.nome_jogador);
        assertEquals("Jogador 2", ((TextView) nomes.get(0)).getText());
        assertEquals(3, nomes.size());
    }

    /**
     * Runs twice on a level-2 board, once choosing to play again and once to stop. Player 1 starts
     * one square before the last, so the walk reaches the end whatever the face.
     */
    @Test
    public void reachingTheLastSquareEndsTheRound() {
        for (boolean playAgain : new boolean[] {true, false}) {
            ActivityJogo jogo = Host.game(Host.menu(false), 2, R.id.imv_nivel2);
            jogador(0).mudarCasa(Tabuleiro.getInstance().getTamanhoTabuleiro() - 1);
            fling(jogo);
            Host.waitUntil(() -> dialog() instanceof DoubleButtonDialog, 15000);
            assertTrue(Host.text(dialog(), R.id.dialogMessage).startsWith("Você chegou ao fim"));
            Dialog fim = dialog();
            // Either button leads to the total ranking. After its OK, the end dialog is closed and
            // player 1 holds 2 points.
            Host.click(playAgain ? R.id.ok_button : R.id.cancel_button);
            assertTrue(dialog() instanceof TotalRankingDialogFragment);
            Host.click(R.id.msg_dialog_ok_button_message_dialog);
            assertFalse(fim.isShowing());
            assertEquals(2, jogador(0).getRanking().getPoints());
            // Only Cancel finishes the activity. Playing again puts the pawn back on square 0 and
            // hands the first turn to player 2.
            assertEquals(!playAgain, jogo.isFinishing());
            if (playAgain) {
                assertEquals(0, jogador(0).getPosicao());
                assertEquals("Jogador 2 começa", Host.toast());
            }
        }
    }

    /**
     * Drives each item of the game menu in turn: add and remove players, change drinks, play the
     * song, and leave.
     */
    @Test
    public void gameMenuAddsRemovesChangesDrinksPlaysAndLeaves() throws Exception {
        ActivityJogo jogo = Host.game(Host.menu(false), 2, R.id.imv_nivel1);
        // The add dialog offers six checkboxes. Ticking the first adds "Jogador 3", whose pawn
        // stands on square 0.
        shadowOf(jogo).clickMenuItem(R.id.action_settings_add_player);
        List<View> checks = Host.all(dialog(), R.id.checkbox);
        assertEquals(6, checks.size());
        checks.get(0).performClick();
        Host.click(R.id.ok_button);
        assertEquals(3, ControlerJogo.getInstance().getJogadores().size());
        assertEquals("Jogador 3", jogador(2).getNome());
        assertTrue(Tabuleiro.getInstance().getCasa(0).getJogadores().contains(jogador(2)));

        // Ticking the first and third boxes leaves two players, with "Jogador 3" now at index 1.
        // Asking to remove again then only shows the toast that at least two must stay.
        shadowOf(jogo).clickMenuItem(R.id.action_settings_remove_player);
        assertEquals(jogo.getString(R.string.delete_players), Host.text(dialog(), R.id.textView_dialog_select));
        checks = Host.all(dialog(), R.id.checkbox);
        checks.get(0).performClick();
        checks.get(2).performClick();
        Host.click(R.id.ok_button);
        assertEquals("Jogador 3", jogador(1).getNome());
        assertEquals(2, ControlerJogo.getInstance().getJogadores().size());
        shadowOf(jogo).clickMenuItem(R.id.action_settings_remove_player);
        Host.waitUntil(() -> ShadowToast.showedToast("Pelo menos 2 jogadores devem continuar no jogo."), 20000);

        shadowOf(jogo).clickMenuItem(R.id.action_settings_alterar_bebidas);
        // Tag "8" in the closet selects tequila. Afterwards at least one square has level 3, and a
        // level-3 draw names tequila.
        dialog().getWindow().getDecorView().findViewWithTag("8").performClick();
        Host.click(R.id.ok_button);
        boolean tequila = false;
        for (Casa casa : Tabuleiro.getInstance().getListaCasas()) {
            tequila |= casa.getNivel() == 3;
        }
        assertTrue(tequila);
        assertEquals("tequila", ControlerMensagens.getInstance().getMensagemAleatoria(3, jogador(0)).getNomeBebida());

        shadowOf(jogo).clickMenuItem(R.id.action_settings_macarena);
        // MusicPlayer keeps its MediaPlayer in a private field named media. It is read by
        // reflection to see the song playing.
        Field media = MusicPlayer.class.getDeclaredField("media");
        media.setAccessible(true);
        Host.waitUntil(() -> ((MediaPlayer) media.get(MusicPlayer.getInstance())).isPlaying(), 2000);

        shadowOf(jogo).clickMenuItem(R.id.action_settings_sair);
        assertTrue(jogo.isFinishing());
    }

    /**
     * Back opens the exit confirmation. Cancel closes it and keeps the game; OK finishes the game
     * and starts ActivityMenu.
     */
    @Test
    public void backAsksBeforeLeavingToTheMenu() {
        ActivityJogo jogo = Host.game(Host.menu(false), 2, R.id.imv_nivel1);
        jogo.onBackPressed();
        assertEquals(jogo.getString(R.string.exit_confirm_title), Host.text(dialog(), R.id.dialogTitle));
        assertEquals(jogo.getString(R.string.exit_confirm_text), Host.text(dialog(), R.id.dialogMessage));
        Host.click(R.id.cancel_button);
        assertFalse(dialog().isShowing());
        assertFalse(jogo.isFinishing());

        jogo.onBackPressed();
        Host.click(R.id.ok_button);
        assertTrue(jogo.isFinishing());
        assertEquals(ActivityMenu.class.getName(), shadowOf(jogo).getNextStartedActivity().getComponent().getClassName());
    }
}
