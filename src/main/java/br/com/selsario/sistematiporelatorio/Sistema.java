/*
 * Two system constants with a public mutable int sistema that holds 0 until assigned.
 */
package br.com.selsario.sistematiporelatorio;

public enum Sistema {

    WEBTRANS,

    GWEB;

    public int sistema;

    public int getSistema() {
        return this.sistema;
    }

}
