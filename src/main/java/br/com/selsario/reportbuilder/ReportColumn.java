/*
 * Report cell pairing a raw value with its display text. getValorFmt falls back to the value's
 * toString when no text was given and caches it.
 */
package br.com.selsario.reportbuilder;

import java.io.Serializable;

public class ReportColumn implements Serializable {

    private Object valor;
    private String valorFmt;

    public ReportColumn(Object valor, String valorFmt) {
        this.valor = valor;
        this.valorFmt = valorFmt;
    }

    public ReportColumn(Object valor) {
        this.valor = valor;
        this.valorFmt = null;
    }

    public Object getValor() {
        return valor;
    }

    public String getValorFmt() {

        // The fallback is stored in valorFmt, so later changes to the value object's toString
        // output are not reflected.
        if (valorFmt == null && valor != null) {
            valorFmt = valor.toString();
        }

        return valorFmt;
    }

    public void setValorFmt(String valorFmt) {
        this.valorFmt = valorFmt;
    }
}
