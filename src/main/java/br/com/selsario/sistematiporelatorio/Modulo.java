/*
 * Module constants, each with a descricao string set by its constructor. The public int modulo is
 * not set there, so it holds 0 until something assigns it.
 */
package br.com.selsario.sistematiporelatorio;

public enum Modulo {
    
    GWTRANS("webtrans"),

    GWLOGIS("gwLogis"),

    GWFROTA("gwFrota"),

    GWFINAN("gwFinan");

    public int modulo;
    public String descricao = "";

    Modulo(String descricao) {
        this.descricao = descricao;
    }

    public int getModulo() {
        return this.modulo;
    }

    public String getDescricao() {
        return this.descricao;
    }
    
}
