/*
 * A player with a name, pawn image, square, ranking and stopped-round count, which also acts as
 * the callback that drives its turn. jogar stores the move as unfinished, animates the dice steps
 * and records the message in a ranking. Each time an animation ends, onActionDone ends the game,
 * applies the message's extra movement or stopped rounds, or ends the turn through ControlerJogo.
 * reload restores a pending move straight to its final square, and mudarCasa keeps the Tabuleiro
 * squares in step with posicao.
 */
package br.com.dorreno.model;

import android.app.Activity;

import br.com.dorreno.activities.ActivityJogo;
import br.com.dorreno.animation.AnimacaoAndarJogador;
import br.com.dorreno.controler.ControlerActivities;
import br.com.dorreno.controler.ControlerJogo;
import br.com.dorreno.controler.MusicPlayer;
import br.com.dorreno.handler.ActionCallback;
import br.com.dorreno.handler.ShowMessageCallback;

public class Jogador implements ActionCallback<String>, Comparable<Jogador> {

    private String nome = "";
    private int posicao;
    private int imagem;
    private int nroRodadasParado = 0;
    /**
     * Set by jogar and cleared when the turn or game ends; onActionDone and reload read its status
     * to know which stage the move reached.
     */
    private Jogada unfinishedJogada = null;
    private Ranking ranking;

    public Jogador(String nome, int imagem) {
        this.setNome(nome);
        this.setImagem(imagem);
        ranking = new Ranking();
    }

    public void jogar(Jogada jogada) {
        this.unfinishedJogada = jogada;
        Activity activityAtual = ControlerActivities.getInstance().getActivityAtual();
        // Animates only when the current activity is the game screen; otherwise the move is stored
        // and nothing else happens.
        if (activityAtual instanceof ActivityJogo) {
            AnimacaoAndarJogador.getInstance().andarJogador(this, getPosicao() + jogada.getNroDado(), new ShowMessageCallback((ActivityJogo) activityAtual, jogada.getMensagem(), this));

            // A message for everyone updates every player's ranking through ControlerJogo instead
            // of only this player's.
            if (!jogada.getMensagem().isTodosBebem()) {
                ranking.addMensagem(jogada.getMensagem());
            } else {
                ControlerJogo.getInstance().updateAllRankings(jogada.getMensagem());
            }

        }
    }

    public String getNome() {
        return nome;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getImagem() {
        return imagem;
    }

    public void setImagem(int imagem) {
        this.imagem = imagem;
    }

    public int getNroRodadasParado() {
        return nroRodadasParado;
    }

    public void setNroRodadasParado(int nroRodadasParado) {
        this.nroRodadasParado = nroRodadasParado;
    }

    public void decreaseRodadasParado() {
        if (nroRodadasParado > 0) {
            this.nroRodadasParado--;
        }
    }

    public boolean hasUnfinishedJogada() {
        return unfinishedJogada != null;
    }

    private void terminoDeJogada() {
        ControlerJogo.getInstance().jogadorTerminouDeAndar();
        this.unfinishedJogada = null;
        MusicPlayer.getInstance().stop();
    }

    private void terminoDeJogo() {
        this.unfinishedJogada = null;
        ControlerJogo.getInstance().jogadorTerminouOJogo();
    }

    public void mudarCasa(int casa) {
        // The old square is refreshed before posicao changes, since getPosicao still returns the
        // old square at that point.
        Tabuleiro.getInstance().removeJogadorDaCasa(this);
        Tabuleiro.getInstance().getCasa(getPosicao()).notifyDataChanged();
        this.posicao = casa;
        Tabuleiro.getInstance().adicionaJogadorNaCasa(casa, this);
        Tabuleiro.getInstance().getCasa(casa).notifyDataChanged();
    }

    @Override
    public void onActionDone(String mensagem) {
        // A player at or past the board size has finished the game, whatever stage the move is in.
        if (posicao >= Tabuleiro.getInstance().getTamanhoTabuleiro()) {
            terminoDeJogo();
        } else if (hasUnfinishedJogada() && unfinishedJogada.getStatus() != Jogada.MENSAGEM_CONFIRMADA) {
            // This player is passed as the animation callback, so onActionDone runs again when it
            // ends; the move is confirmed by then and takes the last branch, ending the turn.
            if (unfinishedJogada.getCasasAndarMensagem() > 0) {
                AnimacaoAndarJogador.getInstance().andarJogador(this, getPosicao() + unfinishedJogada.getCasasAndarMensagem(), this);
                unfinishedJogada.setMensagemConfirmada();
            } else if (unfinishedJogada.getCasasAndarMensagem() < 0) {
                AnimacaoAndarJogador.getInstance().voltarJogador(this, getPosicao() + unfinishedJogada.getCasasAndarMensagem(), this);
                unfinishedJogada.setMensagemConfirmada();
            } else {
                // With no extra squares to move, the stopped rounds are applied here and the turn
                // ends without a second animation.
                if (unfinishedJogada.getMensagem().getNroRodadasParado() > 0) {
                    setNroRodadasParado(unfinishedJogada.getMensagem().getNroRodadasParado());
                    unfinishedJogada.setMensagemConfirmada();
                }
                unfinishedJogada.setMensagemConfirmada();
                terminoDeJogada();
            }
        } else {
            terminoDeJogada();
        }
    }

    @Override
    public void onActionUpdate(String value) {

    }

    public boolean reload() {

        boolean animando = false;
        if (unfinishedJogada != null) {
            // A confirmed move only needs its final square and the turn passed; otherwise the
            // player is placed at start plus dice and the animation's callback is fired directly
            // as if the walk had just ended, and true tells the caller an animation is under way.
            if (unfinishedJogada.getStatus() == Jogada.MENSAGEM_CONFIRMADA) {
                mudarCasa(unfinishedJogada.getCasaFim());
                ControlerJogo.getInstance().passaVez();
            } else {
                mudarCasa(unfinishedJogada.getCasaFim());
                AnimacaoAndarJogador.getInstance().getActionCallback().onActionDone("");
                animando = true;
            }
        }
        return animando;

    }

    public Ranking getRanking() {
        return ranking;
    }

    @Override
    public int compareTo(Jogador another) {
        // Higher points sort first.
        return getRanking().getPoints() > another.getRanking().getPoints() ? -1 : 1;
    }
}
