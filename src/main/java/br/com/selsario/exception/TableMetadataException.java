/*
 * Checked exception that always takes both a message and the cause it wraps.
 */
package br.com.selsario.exception;

public class TableMetadataException extends Exception {

	public TableMetadataException(String message, Throwable cause) {
		super(message, cause);
	}
}
