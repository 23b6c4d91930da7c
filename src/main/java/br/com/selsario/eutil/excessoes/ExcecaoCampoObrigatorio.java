/*
 * Checked exception for a required field that is missing.
 */
package br.com.selsario.eutil.excessoes;

public class ExcecaoCampoObrigatorio extends Exception {

    /**
     * trim drops the trailing space when the complement is empty.
     */
    public ExcecaoCampoObrigatorio(String campo, String complemento) {
        super(("O campo " + campo + " é obrigatório. " + complemento).trim());
    }
}
