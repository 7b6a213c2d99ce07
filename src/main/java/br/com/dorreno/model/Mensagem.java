/*
 * Plain data for one board message: its text, drink name and amount, level, movement effects
 * (squares forward or back, dice, stopped rounds), an optional music resource, whether everyone
 * drinks, and a minimum ranking. Jogada and Jogador read the movement fields, and toString lists
 * the main ones for inspection.
 */
package br.com.dorreno.model;

import br.com.dorreno.R;

public class Mensagem {

    private String mensagem = "";
    private String nomeBebida = "";
    /**
     * Both constructors start it at -1.
     */
    private int nivel;
    private int nroRodadasParado;
    private int nroDadoParaAndar;
    private int nroCasasAdiantar;
    private int nroCasasVoltar;
    private int musicaId = 0;
    private int quantidadeBebida = 0;
    /**
     * Minimum points, set through setRankingMaiorQue; -1 until then.
     */
    private int rankingMin = -1;
    private boolean todosBebem = false;

    public Mensagem() {
        nivel = -1;
        nroRodadasParado = 0;
        nroDadoParaAndar = 0;
        nroCasasAdiantar = 0;
        nroCasasVoltar = 0;
    }

    /**
     * Only text and level are set here; the other fields keep their initializers or Java's zero
     * defaults.
     */
    public Mensagem(String mensagem) {
        this.setMensagem(mensagem);
        this.nivel = -1;
    }

    public int getNroCasasVoltar() {
        return nroCasasVoltar;
    }

    public void setNroCasasVoltar(int nroCasasVoltar) {
        this.nroCasasVoltar = nroCasasVoltar;
    }

    public int getNroCasasAdiantar() {
        return nroCasasAdiantar;
    }

    public void setNroCasasAdiantar(int nroCasasAdiantar) {
        this.nroCasasAdiantar = nroCasasAdiantar;
    }

    public int getNroDadoParaAndar() {
        return nroDadoParaAndar;
    }

    public void setNroDadoParaAndar(int nroDadoParaAndar) {
        this.nroDadoParaAndar = nroDadoParaAndar;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        // Skips leading spaces and newlines only, so "  \nOi" is stored as "Oi", a string made
        // only of those characters becomes empty, and tabs or trailing blanks stay.
        int i = 0;
        while (i < mensagem.length() && (mensagem.charAt(i) == ' ' || mensagem.charAt(i) == '\n')) i++;
        this.mensagem = mensagem.substring(i);
    }

    public String getNomeBebida() {
        return nomeBebida;
    }

    public void setNomeBebida(String nomeBebida) {
        this.nomeBebida = nomeBebida;
    }

    public int getNroRodadasParado() {
        return nroRodadasParado;
    }

    public void setNroRodadasParado(int nroRodadasParado) {
        this.nroRodadasParado = nroRodadasParado;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public int getMusicId() {
        return musicaId;
    }

    public void setMusicId(int musica) {
        this.musicaId = musica;
    }

    public void setMusicByString(String strMusica) {
        // Case-insensitive match on one name; any other string leaves musicaId unchanged.
        if (strMusica.toLowerCase().equals("macarena")) {
            musicaId = R.raw.macarena;
        }
    }

    public int getQuantidadeBebida() {
        return quantidadeBebida;
    }

    public void setQuantidadeBebida(int quantidadeBebida) {
        this.quantidadeBebida = quantidadeBebida;
    }

    public boolean isTodosBebem() {
        return todosBebem;
    }

    public void setTodosBebem(boolean todos) {
        this.todosBebem = todos;
    }

    public void setRankingMaiorQue(int numeroPoints) {
        this.rankingMin = numeroPoints;
    }

    public int getRankingMin() {
        return rankingMin;
    }

    @Override
    public String toString() {
        // Leaves out music, quantity, minimum ranking and the everyone-drinks flag.
        return mensagem + "\nVoltar: " +
                nroCasasVoltar + "\nAvancar: " +
                nroCasasAdiantar + "\nDado: " +
                nroDadoParaAndar + "\nBebida: " +
                nomeBebida + "\nNivel: " + nivel + "\n\n";
    }
}
