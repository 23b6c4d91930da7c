/*
 * Checked exception carrying the message of a broken business rule.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoViolacaoNegocio extends Exception {

    public ExcecaoViolacaoNegocio(String message) {
        super(message);
    }
}
