/*
 * Tests of ActivityMenu, each starting from Host.menu(false) so the openings are skipped. They
 * cover the drink closet dialog, the new-game player and level dialogs, and the help hands, toast
 * texts and ways out. Results are read from the ControlerJogo, Tabuleiro and ControlerSelecaoNivel
 * singletons and from ShadowToast.
 */
package br.com.dorreno;

import static br.com.dorreno.Host.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.activities.ActivityMenu;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.ControlerSelecaoNivel;
import br.com.dorreno.model.Casa;
import br.com.dorreno.model.Jogador;
import br.com.dorreno.model.Prenda;
import br.com.dorreno.model.Tabuleiro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J2, J3 and J9: the jobs of the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Resource id the ImageView's drawable was created from; it tells the selected and unselected
     * closet images apart.
     */
    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * The closet's views are tagged by index. Tag "8" exists and "9" does not. OK with nothing
     * chosen shows the error toast and keeps the dialog open.
     */
    @Test
    public void closetTogglesDrinksAndHandsTheChosenOnesToTheGame() {
        ActivityMenu menu = Host.menu(false);
        menu.findViewById(R.id.selecao_bebidas).performClick();
        Dialog closet = dialog();
        View root = closet.getWindow().getDecorView();
        assertTrue(root.findViewWithTag("8") != null && root.findViewWithTag("9") == null);

        Host.click(R.id.ok_button);
        assertEquals(menu.getString(R.string.mensagem_erro_selecao_prendas), Host.toast());
        assertTrue(closet.isShowing());

        View cerveja = root.findViewWithTag("3");
        // Each click toggles a drink between its unselected and selected images.
        assertEquals(R.drawable.cerveja_nao_selecionada, image(cerveja));
        cerveja.performClick();
        assertEquals(R.drawable.cerveja, image(cerveja));
        root.findViewWithTag("5").performClick();
        // Tag "0" is clicked twice, so it ends unselected, and only tags 3 and 5 reach the game as
        // cerveja and vodka.
        root.findViewWithTag("0").performClick();
        root.findViewWithTag("0").performClick();
        Host.click(R.id.ok_button);
        List<String> chosen = new ArrayList<String>();
        for (Prenda prenda : ControlerJogo.getInstance().getPrendas()) {
            chosen.add(prenda.getDefaultName());
        }
        assertEquals(Arrays.asList("cerveja", "vodka"), chosen);
        assertFalse(closet.isShowing());

        // The same closet opens from the options menu, and Cancel closes it without a choice.
        shadowOf(menu).clickMenuItem(R.id.action_settings_selecionar_bebida);
        Host.click(R.id.cancel_button);
        assertFalse(dialog().isShowing());
    }

    /**
     * The player dialog offers eight checkboxes. With one ticked, OK shows the toast asking for at
     * least 2. Ticking the fourth as well moves on to the level dialog.
     */
    @Test
    public void newGameNeedsTwoPlayersThenStartsTheChosenLevel() {
        ActivityMenu menu = Host.menu(false);
        menu.findViewById(R.id.ivInicio).performClick();
        List<View> checks = Host.all(dialog(), R.id.checkbox);
        assertEquals(8, checks.size());
        checks.get(0).performClick();
        Host.click(R.id.ok_button);
        assertEquals("Escolha pelo menos 2 jogador(es).", Host.toast());

        checks.get(3).performClick();
        Host.click(R.id.ok_button);
        assertEquals(menu.getString(R.string.selecione_nivel), Host.text(dialog(), R.id.textView_dialog_select));
        Host.click(R.id.txv_nivel3);
        // Level 3 starts a game where both players are named, stand on square 0, and "Jogador 1"
        // moves first.
        ActivityJogo jogo = Host.enter(menu);

        assertEquals(2, ControlerJogo.getInstance().getJogadores().size());
        for (Jogador jogador : ControlerJogo.getInstance().getJogadores()) {
            assertEquals(0, jogador.getPosicao());
            assertTrue(Tabuleiro.getInstance().getCasa(0).getJogadores().contains(jogador));
        }
        assertEquals("Jogador 1", ControlerJogo.getInstance().getJogador(0).getNome());
        assertEquals("Jogador 2", ControlerJogo.getInstance().getJogador(1).getNome());
        assertEquals("Jogador 1 começa", Host.toast());
        List<Integer> mapa = ControlerSelecaoNivel.getInstance().getMapaNivel(3);
        for (Casa casa : Tabuleiro.getInstance().getListaCasas()) {
            // Squares past the end of the level map are not checked.
            if (casa.getNumeroCasa() < mapa.size()) {
                assertEquals(mapa.get(casa.getNumeroCasa()).intValue(), casa.getNivel());
            }
        }
        assertTrue(jogo.findViewById(R.id.gridview).isShown());
    }

    /**
     * Help shows the closet hand and the start hand with their toasts in order, then hides both
     * hands.
     */
    @Test
    public void helpShowsHandTipsAndTextsAndSairCloses() {
        ActivityMenu menu = Host.menu(false);
        menu.findViewById(R.id.information).performClick();
        assertTrue(menu.findViewById(R.id.handArmario).isShown());
        Host.waitUntil(() -> menu.getString(R.string.select_closet).equals(Host.toast()), 3000);
        Host.waitUntil(() -> menu.getString(R.string.select_start).equals(Host.toast()), 8000);
        Host.waitUntil(() -> !menu.findViewById(R.id.handStart).isShown(), 3000);
        assertFalse(menu.findViewById(R.id.handArmario).isShown());

        int[] items = {R.id.action_settings_como, R.id.action_settings_informacoes, R.id.creditos};
        int[] texts = {R.array.how_to, R.array.information, R.array.credito};
        // Each of the three menu items must toast every line of its array. ShadowToast is reset
        // first, so the count covers only that item's lines; 200 ms then pass before the next
        // item.
        for (int i = 0; i < items.length; i++) {
            ShadowToast.reset();
            shadowOf(menu).clickMenuItem(items[i]);
            final String[] lines = menu.getResources().getStringArray(texts[i]);
            Host.waitUntil(() -> ShadowToast.shownToastCount() == lines.length, 12000);
            for (int n = 0; n < lines.length; n++) {
                assertTrue(ShadowToast.showedToast(lines[n]));
            }
            Host.pass(200);
        }

        // Both Sair in the menu and Back on a fresh menu finish the activity.
        shadowOf(menu).clickMenuItem(R.id.action_settings_sair);
        assertTrue(menu.isFinishing());
        ActivityMenu again = Host.menu(false);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
