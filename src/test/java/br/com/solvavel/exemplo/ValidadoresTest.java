/*
 * Exercises both constraints through the default Bean Validation provider, both on whole Cliente
 * objects and on single values checked against the annotated fields of Campos.
 */
package br.com.solvavel.exemplo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.solvavel.jpa.util.AlfaNumerico;
import br.com.solvavel.jpa.util.CpfCnpj;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class ValidadoresTest {

	private static final Validator VALIDADOR = Validation.buildDefaultValidatorFactory().getValidator();

	/**
	 * Campos is never instantiated; validateValue only reads the constraints on the field named.
	 */
	static class Campos {
		@AlfaNumerico
		String livre;
		@AlfaNumerico(semAcentos = true)
		String semAcentos;
		@AlfaNumerico(semEspacos = true)
		String semEspacos;
		@CpfCnpj
		String documento;
	}

	/**
	 * A value is valid when it produces no violation.
	 */
	private static boolean valido(String campo, String valor) {
		return VALIDADOR.validateValue(Campos.class, campo, valor).isEmpty();
	}

	@Test
	public void clienteInvalidoTemUmaViolacaoPorCampo() {
		// INVALIDO must give exactly one violation each for the name and the document.
		assertEquals(2, VALIDADOR.validate(Exemplo.INVALIDO).size());
		assertTrue(VALIDADOR.validate(Exemplo.CLIENTES[0]).isEmpty());
	}

	@Test
	public void alfaNumerico() {
		// The hyphen is rejected, while accented letters, spaces and digits pass under the
		// defaults.
		assertFalse(valido("livre", "ab-c"));
		assertTrue(valido("livre", "José da Silva 2"));
		assertFalse(valido("semAcentos", "José"));
		assertFalse(valido("semEspacos", "José Silva"));
		assertTrue(valido("livre", null));
	}

	@Test
	public void cpfCnpj() {
		assertTrue(valido("documento", "529.982.247-25"));
		assertTrue(valido("documento", "52998224725"));
		assertTrue(valido("documento", "11.222.333/0001-81"));
		assertTrue(valido("documento", "11222333000181"));
		// Changing the last digit breaks only the second check digit.
		assertFalse(valido("documento", "529.982.247-24"));
		assertFalse(valido("documento", "11.222.333/0001-71"));
		// Ten digits is neither a CPF length of 11 nor a CNPJ length of 14.
		assertFalse(valido("documento", "5299822472"));
		// The check digits alone would accept this: the first weighted sum is 54, which leaves 10
		// mod 11, giving 1.
		assertFalse(valido("documento", "111.111.111-11"));
		assertTrue(valido("documento", null));
		// An empty document passes, like Juliana Reis's blank document in CLIENTES.
		assertTrue(valido("documento", ""));
	}

}
