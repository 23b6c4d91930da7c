/*
 * Checked exception with a fixed message for a forbidden operation.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoPermissao extends Exception {

    public ExcecaoPermissao() {
        super("Usuário sem permissão para esta operação.");
    }
}
