/*
 * Assembles a JPQL query by appending optional filters to a base query, then binds their values.
 * Each add call records a filter. getJpql and getQuery walk that list in the same order and skip
 * the same filters, so every placeholder written into the text gets exactly one bound value. A
 * filter is skipped when its value is null or empty, or when its date range lacks either end.
 */
package br.com.solvavel.jpa.util;

import br.com.solvavel.util.UtilLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class QueryBuilder {

	private EntityManager em;
	private String jpqlInicial;
	private String jpqlFinal;
	/**
	 * Maps parameter name to attribute path and holds every name this builder hands out, so two
	 * filters never share a placeholder.
	 */
	private Map<String, String> mapaParametros = new HashMap<String, String>();
	private List<ParametroQuery> parametros = new ArrayList<ParametroQuery>();

	public QueryBuilder(EntityManager em, String jpqlInicial, String jpqlFinal) {
		this.em = em;
		// Both parts are trimmed, so a null argument throws here.
		this.jpqlInicial = jpqlInicial.trim();
		this.jpqlFinal = jpqlFinal.trim();
	}
	
	public QueryBuilder(EntityManager em, String jpqlInicial) {
		this(em, jpqlInicial, "");
	}

	public QueryBuilder add(String atributo, Object valor, boolean utilizarLike) {
		parametros.add(new ParametroQuery(atributo, valor, utilizarLike));
		return this;
	}
	
	public QueryBuilder add(String atributo, Date dataInicial, Date dataFinal) {
		parametros.add(new ParametroQuery(atributo, dataInicial, dataFinal));
		return this;
	}	

	public QueryBuilder add(String atributo, Object valor) {
		return add(atributo, valor, false);
	}
	
	private boolean isParametroExistente(ParametroQuery pq) {
		if (pq.utilizarBetweenData) {
			return pq.dataInicial != null && pq.dataFinal != null;			
		}
		// An empty string counts as absent, so a blank form field adds no filter.
		Object valor = pq.valor instanceof String && ((String)pq.valor).isEmpty()? null : pq.valor;
		return valor != null;
	}

	public String getJpql() {
		// A " where " surrounded by spaces, in any case, means the base query already has one.
		boolean possuiWhere = jpqlInicial.toLowerCase().contains(" where ");
		StringBuffer sb = new StringBuffer(jpqlInicial);
		for (ParametroQuery pq : parametros) {
			if (isParametroExistente(pq)) {
				// The first active filter opens a where clause unless the base query already had
				// one; each later filter is joined with and.
				if (!possuiWhere) {
					sb.append(" where ");
					possuiWhere = true;
				} else {
					sb.append(" and ");
				}
				if (pq.utilizarBetweenData) {
					// A range yields, for example, (p.data between :data_inicial and :data_final).
					sb.append("(");
					sb.append(pq.atributo);
					sb.append(" between :");
					sb.append(pq.parametro);
					sb.append("_inicial and :");
					sb.append(pq.parametro);
					sb.append("_final)");					
				} else {					
					// Like compares both sides upper-cased, so matching ignores case:
					// upper(p.nome) like upper(:nome).
					if (pq.isUtilizarLike()) {
						sb.append("upper(");
					}
					sb.append(pq.atributo);
					if (pq.isUtilizarLike()) {
						sb.append(")");
					}
					if (pq.isUtilizarLike()) {
						sb.append(" like upper(:");						
					} else {
						sb.append(" = :");						
					}
					sb.append(pq.parametro);
					if (pq.isUtilizarLike()) {
						sb.append(")");
					}
				}
			}
		}
		// The closing part, such as an order by, always follows the filters; with none given, the
		// text just ends in a space.
		sb.append(" ");
		sb.append(jpqlFinal);
		UtilLog.getLog().debug(sb);
		return sb.toString();
	}

	public Query getQuery() {
		String jpql = getJpql();
		UtilLog.getLog().debug(jpql);
		Query query = em.createQuery(jpql);
		for (ParametroQuery pq : parametros) {
			if (isParametroExistente(pq)) {
				if (pq.utilizarBetweenData) {
					query.setParameter(pq.parametro + "_inicial", pq.dataInicial);
					query.setParameter(pq.parametro + "_final", pq.dataFinal);
				} else {
					// Like values are wrapped in % on both sides, so "ana" binds as "%ana%" and
					// matches anywhere in the field.
					Object valor = pq.isUtilizarLike() ? String.format("%%%s%%", pq.valor)
							: pq.valor;
					query.setParameter(pq.parametro, valor);
				}
			}
		}
		return query;
	}

	@Override
	public String toString() {
		return String.format("QUERY: %s", getJpql());
	}

	private class ParametroQuery {

		private String atributo;
		private String parametro;
		private Object valor;
		private Date dataInicial;
		private Date dataFinal;
		private boolean utilizarLike;
		private boolean utilizarBetweenData;

		public ParametroQuery(String atributo, Object valor,
				boolean utilizarLike) {
			this.atributo = atributo;
			this.valor = valor;
			this.utilizarLike = utilizarLike;
			processarNomeParametro();
		}

		public ParametroQuery(String atributoData, Date dataInicial, Date dataFinal) {
			atributo = atributoData;
			this.dataInicial = dataInicial;
			this.dataFinal = dataFinal;
			this.utilizarBetweenData = true;
			processarNomeParametro();
		}

		private boolean isUtilizarLike() {
			// A like request on a non-string value falls back to equality.
			return utilizarLike && valor instanceof String;
		}

		// Derives the parameter name from the last segment of the attribute path,
		// appending a counter while the name is already in use.
		private void processarNomeParametro() {
			// For "c.endereco.nome" the name is "nome". A second such filter gets "nome1", and a
			// third goes "nome", then "nome1", then "nome12", since each counter value is appended
			// rather than replacing the last.
			String param = atributo.substring(atributo.lastIndexOf(".") + 1);
			int idx = 0;
			while (mapaParametros.containsKey(param)) {
				param += ++idx;
			}
			// Keyed by parameter name, so every name given out stays taken.
			mapaParametros.put(param, atributo);
			parametro = param;
		}

	}

}
