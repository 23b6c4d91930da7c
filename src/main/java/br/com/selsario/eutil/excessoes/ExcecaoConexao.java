/*
 * Checked exception for connection setup failures, carrying the given message.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoConexao extends Exception {

    public ExcecaoConexao(String message) {
        super(message);
    }
}
