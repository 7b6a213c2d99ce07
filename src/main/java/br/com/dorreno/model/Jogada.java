/*
 * Holds one move: start square, dice value and the drawn Mensagem, and works out how far the
 * message moves the player while keeping the landing square within the board size from Tabuleiro.
 * Status starts as ANDANDO, when getCasaFim counts only the dice. setMensagemConfirmada switches
 * getCasaFim to add the message's forward or backward squares as well.
 */
package br.com.dorreno.model;

import android.util.Log;

public class Jogada {

    public static int ANDANDO = 1;
    public static int MENSAGEM_CONFIRMADA = 2;

    private int status = ANDANDO;
    private String TAG = Jogada.class.getSimpleName();

    private int nroDado;
    private Mensagem mensagem;
    private int casasAndarMensagem;
    private int casaInicio;

    public Jogada(int casaInicio, int nroDado, Mensagem mensagem) {
        this.nroDado = nroDado;
        this.mensagem = mensagem;
        this.casaInicio = casaInicio;
        // When a message sets both, the backward count wins because the second check overwrites
        // the first; it is stored as a negative number.
        if (mensagem.getNroCasasAdiantar() != 0) {
            casasAndarMensagem = mensagem.getNroCasasAdiantar();
        }

        if (mensagem.getNroCasasVoltar() != 0) {
            casasAndarMensagem = mensagem.getNroCasasVoltar() * -1;
        }

        configurarCasasAndar();

    }

    public void setCasaINicio(int casaInicio) {
        this.casaInicio = casaInicio;
    }

    public int getCasaInicio() {
        return casaInicio;
    }

    public void configurarCasasAndar() {
        // Only one branch applies: if the dice alone reach the end, the dice are cut to land
        // exactly on the board size (size 40, start 37, dice 5 gives 3); otherwise a backward move
        // past square 0 is cut to land on 0 (start 2, dice 1, back 5 gives -3), and a forward one
        // past the end to land on the size.
        if (casaInicio + nroDado >= Tabuleiro.getInstance().getTamanhoTabuleiro()) {
            nroDado = Tabuleiro.getInstance().getTamanhoTabuleiro() - casaInicio;
        } else if (casaInicio + nroDado + casasAndarMensagem < 0) {
            casasAndarMensagem = (casaInicio + nroDado) * -1;
            Log.d("Tabuleiro", "" + casasAndarMensagem);
        } else if (casaInicio + nroDado + casasAndarMensagem > Tabuleiro.getInstance().getTamanhoTabuleiro()) {
            casasAndarMensagem = Tabuleiro.getInstance().getTamanhoTabuleiro() - casaInicio - nroDado;

        }
    }

    public int getCasasAndarMensagem() {
        return casasAndarMensagem;
    }

    public int getCasaFim() {
        int casaFim;
        if (status == ANDANDO) {
            casaFim = casaInicio + nroDado;
        } else {
            // Recomputed from the message fields rather than casasAndarMensagem, then clamped to 0
            // through the board size; start 2, dice 1, back 5 gives -2, returned as 0.
            casaFim = casaInicio + nroDado + mensagem.getNroCasasAdiantar() - mensagem.getNroCasasVoltar();
            if (casaFim < 0) {
                Log.d(TAG, "casaFim < Tamanho do Tabuleiro" + casaFim);
                casaFim = 0;
            } else if (casaFim >= Tabuleiro.getInstance().getTamanhoTabuleiro()) {
                Log.d(TAG, "casaFim > Tamanho do Tabuleiro" + casaFim);
                casaFim = Tabuleiro.getInstance().getTamanhoTabuleiro();
            }
        }
        return casaFim;
    }

    public int getNroDado() {
        return nroDado;
    }

    public Mensagem getMensagem() {
        return mensagem;
    }

    public int getStatus() {
        return status;
    }

    public void setMensagemConfirmada() {
        status = MENSAGEM_CONFIRMADA;
    }

}
