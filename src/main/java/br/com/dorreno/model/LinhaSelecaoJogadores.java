/*
 * Binds one row of the player-selection screen, holding its View, row number and pawn image
 * resource. The row's checkbox decides the state: ativaDesativaJogador reads it and either takes a
 * pawn from ControlerSelecaoJogadores and focuses the name field, or gives the pawn back, shows
 * the unselected pawn and clears the name. The previous and next methods cycle the pawn through
 * the controller. Reading the name or checked state goes straight to the view.
 */
package br.com.dorreno.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import br.com.dorreno.R;
import br.com.dorreno.controler.ControlerSelecaoJogadores;

public class LinhaSelecaoJogadores {
    private View view;
    /**
     * Drawable of the pawn this row holds; not reset on deactivation, and ativaJogador overwrites
     * it.
     */
    private int imagem;
    private int nroLinha;

    public LinhaSelecaoJogadores(int nroLinha, View view) {
        this.view = view;
        this.nroLinha = nroLinha;
    }

    public void ativaDesativaJogador() {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        boolean checkbox = checkBox.isChecked();

        if (checkbox) {
            ativaJogador();
        } else {
            desativaJogador();
        }
    }

    public void habilitaLinha() {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // Acts only on an unchecked row, so an active row keeps its pawn and name.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            ativaDesativaJogador();
        }
    }

    public void setEnable(boolean enable) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // Unlike habilitaLinha, runs the activate or deactivate step even when the checkbox
        // already had this state.
        checkBox.setChecked(enable);
        ativaDesativaJogador();
    }

    private void ativaJogador() {
        this.imagem = ControlerSelecaoJogadores.getInstance().getPeaoInicio().getImagem();
        ImageView imvPeao = ((ImageView) view.findViewById(R.id.peaoJogador));
        imvPeao.setImageResource(imagem);
        final EditText nomeJogador = (EditText) view.findViewById(R.id.name);
        nomeJogador.requestFocus();
    }

    private void desativaJogador() {
        ImageView peao = ((ImageView) view.findViewById(R.id.peaoJogador));
        ControlerSelecaoJogadores.getInstance().liberarPeao(this.imagem);
        peao.setImageResource(R.drawable.peao_not_selected);
        ((EditText) view.findViewById(R.id.name)).setText("");
    }

    public void mudaProximoPeao() {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

        // An unchecked row is first activated with the controller's starting pawn instead of
        // moving to another one.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            ativaDesativaJogador();
        } else {
            // The next pawn is requested while the old one is still held, and the old one is
            // released only afterwards.
            int imagemAnterior = this.imagem;
            this.imagem = ControlerSelecaoJogadores.getInstance().getPeaoPosterior(this.imagem).getImagem();
            ImageView peao = ((ImageView) view.findViewById(R.id.peaoJogador));
            peao.setImageResource(imagem);
            ControlerSelecaoJogadores.getInstance().liberarPeao(imagemAnterior);
        }

    }

    public void mudaPeaoAnterior() {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
            ativaDesativaJogador();
        } else {
            int imagemAnterior = this.imagem;
            this.imagem = ControlerSelecaoJogadores.getInstance().getPeaoAnterior(this.imagem).getImagem();
            ImageView peao = ((ImageView) view.findViewById(R.id.peaoJogador));
            peao.setImageResource(imagem);
            ControlerSelecaoJogadores.getInstance().liberarPeao(imagemAnterior);
        }
    }


    public int getImagem() {
        return imagem;
    }


    /**
     * Reads the field at call time, so it is empty for a row that was deactivated.
     */
    public String getNome() {
        EditText edit = (EditText) view.findViewById(R.id.name);
        return edit.getText().toString();
    }

    public View getView() {
        return view;
    }

    /**
     * Later view lookups use the new view; imagem and nroLinha are kept.
     */
    public void setView(View view) {
        this.view = view;
    }

    public int getNroLinha() {
        return nroLinha;
    }

    public boolean isChecked() {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        return checkBox.isChecked();
    }

    public void setNroLinha(int nroLinha) {
        this.nroLinha = nroLinha;
    }

    public void requestFocus() {
        final EditText nomeJogador = (EditText) view.findViewById(R.id.name);
        nomeJogador.requestFocus();
    }
}
