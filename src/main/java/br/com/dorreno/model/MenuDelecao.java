/*
 * Builds and shows a dialog with one checkbox row per player, and later reports which rows are
 * unchecked. criarMenuDelecao builds the rows with getView and shows them in a ListviewDialog on
 * the current activity; getViewsSelected then scans that same view by checkbox tag. totalLines and
 * mainView are shared between these calls, so the scan covers only the rows from the last build.
 * cancelarAlerta and dimissSemAnimacao drop the dialog reference, and isAtivated reports whether
 * it is still showing.
 */
package br.com.dorreno.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.dorreno.R;
import br.com.dorreno.components.ListviewDialog;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerSelecaoJogadores;
import br.com.dorreno.controler.ControlerSelecaoPrendas;

import java.util.ArrayList;
import java.util.List;

public class MenuDelecao {

    private ListviewDialog listviewDialog;
    private View mainView;
    /**
     * Number of rows built by the last getView; bounds the tag scan in getViewsSelected.
     */
    private int totalLines = 0;

    public MenuDelecao() {

    }


    public void criarMenuDelecao(List<Jogador> jogadores, View.OnClickListener btnOkClickListener, View.OnClickListener btnCancelClickListener) {
        // While either selection controller reports an open menu, no dialog is built and the
        // earlier mainView and totalLines stay.
        if (!ControlerSelecaoJogadores.getInstance().isMenuActivated() && !ControlerSelecaoPrendas.getInstance().isMenuActivated()) {
            mainView = getView(jogadores);
            mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Animation animationIn = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_in);
            Animation animationOut = AnimationUtils.loadAnimation(ControlerActivities.getInstance().getActivityAtual(), R.anim.alert_dialog_out);
            String strSelectPlayers = ControlerActivities.getInstance().getActivityAtual().getString(R.string.delete_players);
            // OK and Cancel run the caller's listeners; the title comes from the delete_players
            // string resource.
            listviewDialog = new ListviewDialog.Builder()
                    .withOkClickListener(btnOkClickListener)
                    .withCancelClickListener(btnCancelClickListener)
                    .withView(mainView)
                    .withTitle(strSelectPlayers)
                    .withAnimationIn(animationIn)
                    .withAnimationOut(animationOut).withContext(ControlerActivities.getInstance().getActivityAtual());


            listviewDialog.show();
        }
    }


    public void cancelarAlerta() {
        if (listviewDialog != null)
            listviewDialog.dismiss();
        listviewDialog = null;

    }

    private View getView(List<Jogador> jogadores) {
        // Clears the player-selection controller's view and selected list before any row is built.
        ControlerSelecaoJogadores.getInstance().clearView();
        ControlerSelecaoJogadores.getInstance().zerarListaSelecionados();
        final ScrollView scroll = new ScrollView(ControlerActivities.getInstance().getActivityAtual());
        LinearLayout linearLayoutScrollable = new LinearLayout(ControlerActivities.getInstance().getActivityAtual());
        linearLayoutScrollable.setOrientation(LinearLayout.VERTICAL);
        // Reset before the loop so tags restart at "Checkbox 0" on every build.
        totalLines = 0;
        for (Jogador jogador : jogadores) {
            final LayoutInflater inflater = ControlerActivities.getInstance().getActivityAtual()
                    .getLayoutInflater();
            final View view = inflater.inflate(
                    R.layout.delete_player_row, null);
            ((TextView) view.findViewById(R.id.name)).setText(jogador.getNome());
            ((ImageView) view.findViewById(R.id.peaoJogador)).setImageResource(jogador.getImagem());
            final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            // Each row is tagged "Checkbox n" in list order so getViewsSelected can find it by
            // index.
            checkbox.setTag("Checkbox " + totalLines);
            totalLines++;

            // Tapping anywhere on the row toggles its checkbox.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                    checkbox.setChecked(!checkbox.isChecked());
                }
            });

            linearLayoutScrollable.addView(view);
        }
        scroll.addView(linearLayoutScrollable);

        return scroll;
    }


    public List<Integer> getViewsSelected() {
        List<Integer> listaJogadoresRemovidos = new ArrayList<Integer>();
        if (mainView != null) {
            // Index i is the player's position in the list given to criarMenuDelecao; only
            // unchecked rows are returned, so with three players and only the middle one checked
            // the result is [0, 2].
            for (int i = 0; i < totalLines; i++) {
                View view = mainView.findViewWithTag("Checkbox " + i);

                if (view instanceof CheckBox) {
                    CheckBox checker = (CheckBox) view;
                    if (!checker.isChecked()) {
                        listaJogadoresRemovidos.add(i);
                    }
                }

            }
        } else {
            // null rather than an empty list when no menu was ever built.
            listaJogadoresRemovidos = null;
        }
        return listaJogadoresRemovidos;
    }

    /**
     * Drops the reference without calling dismiss; mainView is kept, so getViewsSelected still
     * reads the last rows.
     */
    public void dimissSemAnimacao() {
        listviewDialog = null;
    }

    /**
     * False once the reference was dropped or the dialog is no longer showing.
     */
    public boolean isAtivated() {
        return listviewDialog != null && listviewDialog.isShowing();
    }
}
