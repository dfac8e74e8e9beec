/*
 * Process-wide object factory: iniciarFabrica builds one subclass through its no-argument
 * constructor into a static field, and criarObjeto forwards ids to that instance's buscarObjeto.
 * iniciarFabrica must run first; otherwise the resulting NullPointerException, like any runtime
 * failure, is logged and criarObjeto returns null.
 */
package br.com.solvavel.jpa.util;

import br.com.solvavel.util.UtilLog;

public abstract class FabricaAbstrata {

	private static FabricaAbstrata fabrica;

	public abstract Object buscarObjeto(String id);
	
	public static void iniciarFabrica(Class<? extends FabricaAbstrata> classe) throws FabricaException {
		try {
			fabrica = classe.newInstance();
		} catch (InstantiationException e) {
			UtilLog.getLog().error(
					"Erro ao instanciar fabrica " + classe.getName(), e);
			throw new FabricaException(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			UtilLog.getLog().error(
					"Erro ao instanciar fabrica " + classe.getName() + " - "
							+ e.getMessage(), e);
			throw new FabricaException(e.getMessage(), e);
		}
	}

	public static Object criarObjeto(String id) {
		try {
			return fabrica.buscarObjeto(id);
		} catch (RuntimeException e) {
			UtilLog.getLog().error(
					"Erro ao buscar objeto " + id + " - "
							+ e.getMessage(), e);
			return null;
		}
	}
	
}
