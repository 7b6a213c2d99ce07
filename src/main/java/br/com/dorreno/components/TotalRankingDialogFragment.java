/*
 * Shows a ranking dialog on top of ViewDialog: it copies the game's current players, sorts the
 * copy, and lays out one inflated row per player inside a scroll view. When a callback is given,
 * closing the dialog in any way reports true to it.
 */
package br.com.dorreno.components;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.dorreno.R;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.handler.ActionCallback;
import br.com.dorreno.model.Jogador;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TotalRankingDialogFragment extends ViewDialog
{

    public TotalRankingDialogFragment(Context context, final ActionCallback<Boolean> actionCallback)
    {
        super(context);
        // Sorting a copy leaves the order of ControlerJogo's own list untouched; getJogadores must
        // not return null here, as addAll rejects a null collection.
        List<Jogador> jogadores = new ArrayList<Jogador>();

        jogadores.addAll(ControlerJogo.getInstance().getJogadores());
        
        // setView fills the frame that ViewDialog's constructor has already looked up, so this
        // must run after super.
        setView(generateView(ordenaListaJogadores(jogadores)));
        setTitle(R.string.title_ranking_view);

        if (actionCallback != null)
        {
            setOnDismissListener(new DialogInterface.OnDismissListener()
            {

                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    actionCallback.onActionDone(true);
                }
            });
        }
    }

    private View generateView(List<Jogador> listaJogadores)
    {
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation( LinearLayout.VERTICAL );

        // Rows follow the sorted order; an empty player list yields an empty scroll view.
        for (Jogador jogador: listaJogadores)
        {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View linhaJogador = layoutInflater.inflate(R.layout.linha_ranking_jogador, null);
            ImageView img_jogador = (ImageView)linhaJogador.findViewById(R.id.img_jogador);
            img_jogador.setImageResource(jogador.getImagem());
            TextView nomeJogador = (TextView)linhaJogador.findViewById(R.id.nome_jogador);
            nomeJogador.setText(jogador.getNome());
            TextView pontosJogador = (TextView)linhaJogador.findViewById(R.id.pontos_jogador);
            // Example: a player with 12 points shows "12 Pt(s)".
            pontosJogador.setText(jogador.getRanking().getPoints() + " Pt(s)");
            root.addView(linhaJogador);
        }
        scroll.addView(root);
        return scroll;
    }
    
    // Ordena a lista de jogadores pela ordem natural de Jogador.
    private List<Jogador> ordenaListaJogadores(List<Jogador> listaJogadores)
    {
       // Sorts in place with Jogador's compareTo and returns the same list object.
       Collections.sort(listaJogadores);
       return listaJogadores;
    }
}
