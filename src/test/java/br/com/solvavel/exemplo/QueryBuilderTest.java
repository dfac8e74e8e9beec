/*
 * Checks the JPQL text that QueryBuilder builds and the clients its query returns from the shared
 * demo database.
 */
package br.com.solvavel.exemplo;

import static org.junit.Assert.assertEquals;

import br.com.solvavel.jpa.util.QueryBuilder;

import java.sql.Date;

import org.junit.Test;

public class QueryBuilderTest {

	private static final String BASE = "select c from Cliente c";

	private static String encontrados(QueryBuilder consulta) {
		return consulta.getQuery().getResultList().toString();
	}

	@Test
	public void filtraPorLikeEDatas() {
		QueryBuilder consulta = new QueryBuilder(Exemplo.abrirBanco(), BASE, "order by c.nome")
				.add("c.nome", "ana", true)
				.add("c.cidade", "")
				.add("c.cadastro", Date.valueOf("2020-01-01"), Date.valueOf("2022-12-31"));
		// Both sides of the like are upper-cased. The blank city is left out. The date pair
		// becomes a between with _inicial and _final parameters named after the text that follows
		// the dot.
		assertEquals("QUERY: " + BASE + " where upper(c.nome) like upper(:nome) and "
				+ "(c.cadastro between :cadastro_inicial and :cadastro_final) order by c.nome",
				consulta.toString());
		// "ana" matches Ana Souza, Mariana Lima and Juliana Reis. Juliana's 2023 date falls
		// outside the range, and João Silva matches no part of the name.
		assertEquals("[Ana Souza, Mariana Lima]", encontrados(consulta));
	}

	@Test
	public void filtrosSemValorFicamDeFora() {
		// A null EntityManager is enough because only the text is read. A range with either end
		// null is dropped, leaving the base and a trailing space.
		QueryBuilder consulta = new QueryBuilder(null, BASE).add("c.nome", "").add("c.cidade", null)
				.add("c.cadastro", Date.valueOf("2020-01-01"), null)
				.add("c.cadastro", null, Date.valueOf("2020-01-01"));
		assertEquals(BASE + " ", consulta.getJpql());
	}

	@Test
	public void likeSoEmTexto() {
		// The like flag on an Integer gives plain equality, and age 28 matches only Mariana Lima.
		QueryBuilder consulta = new QueryBuilder(Exemplo.abrirBanco(), BASE).add("c.idade", 28, true);
		assertEquals(BASE + " where c.idade = :idade ", consulta.getJpql());
		assertEquals("[Mariana Lima]", encontrados(consulta));
	}

	@Test
	public void mesmoAtributoDuasVezesNaoTrocaParametro() {
		// Both c.cidade and d.cidade end in "cidade". The expected list needs c to stay at Natal
		// while d is Recife, and distinct merges the repeats from the cross join.
		QueryBuilder consulta = new QueryBuilder(Exemplo.abrirBanco(), "select distinct c from Cliente c, Cliente d",
				"order by c.nome").add("c.cidade", "Natal").add("c.cidade", "Natal").add("d.cidade", "Recife");
		assertEquals("[Ana Souza, Juliana Reis, Mariana Lima]", encontrados(consulta));
	}

	@Test
	public void whereMaiusculoNaoSeRepete() {
		// The upper-case WHERE must be joined with "and". Age below 40 in Natal leaves Ana (34)
		// and Mariana (28) but drops Juliana (45).
		QueryBuilder consulta = new QueryBuilder(Exemplo.abrirBanco(), "SELECT c FROM Cliente c WHERE c.idade < 40",
				"order by c.nome").add("c.cidade", "Natal");
		assertEquals("[Ana Souza, Mariana Lima]", encontrados(consulta));
	}

}
