/*
 * Tests installing a factory by class. A factory over the demo database must return the persisted
 * instance itself and null for a non-numeric id. A subclass with no no-argument constructor must
 * make the install throw FabricaException.
 */
package br.com.solvavel.exemplo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import br.com.solvavel.jpa.util.FabricaAbstrata;
import br.com.solvavel.jpa.util.FabricaException;

import org.junit.Test;

public class FabricaAbstrataTest {

	public static class SemConstrutorVazio extends FabricaAbstrata {

		public SemConstrutorVazio(String id) {
		}

		@Override
		public Object buscarObjeto(String id) {
			return id;
		}

	}

	@Test
	public void fabricaInstaladaBuscaObjeto() throws FabricaException {
		// Sets em and stores the rows before FabricaClientes uses them.
		Exemplo.abrirBanco();
		FabricaAbstrata.iniciarFabrica(Exemplo.FabricaClientes.class);
		assertSame(Exemplo.CLIENTES[1], FabricaAbstrata.criarObjeto(String.valueOf(Exemplo.CLIENTES[1].id)));
		assertNull(FabricaAbstrata.criarObjeto("sem número"));
	}

	@Test(expected = FabricaException.class)
	public void classeSemConstrutorVazioFalha() throws FabricaException {
		FabricaAbstrata.iniciarFabrica(SemConstrutorVazio.class);
	}

}
