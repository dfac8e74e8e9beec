/*
 * Checked exception that carries a message together with the failure that caused it.
 */
package br.com.solvavel.jpa.util;

public class FabricaException extends Exception {

	public FabricaException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}

}
