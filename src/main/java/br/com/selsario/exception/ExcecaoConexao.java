package br.com.selsario.exception;

/**
 * Exception de erro em conexão com Banco de dados.
 */
public class ExcecaoConexao extends Exception {

	public ExcecaoConexao() {
	}

	public ExcecaoConexao(String message) {
		super(message);
	}

	public ExcecaoConexao(Throwable cause) {
		super(cause);
	}

	public ExcecaoConexao(String message, Throwable cause) {
		super(message, cause);
	}

}
