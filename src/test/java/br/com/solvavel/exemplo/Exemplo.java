/*
 * The demo and the tests share one in-memory database through the static em. abrirBanco fills em,
 * and FabricaClientes reads it, so abrirBanco must run before any factory lookup or query.
 */
package br.com.solvavel.exemplo;

import br.com.solvavel.jpa.util.FabricaAbstrata;
import br.com.solvavel.jpa.util.FabricaException;
import br.com.solvavel.jpa.util.QueryBuilder;

import java.sql.Date;

import javax.persistence.EntityManager;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.cfg.Configuration;

/**
 * Plays a caller of the library: validates clients, stores them in an in-memory H2 database
 * through Hibernate, searches them with QueryBuilder and installs a FabricaAbstrata.
 */
public class Exemplo {

	/**
	 * The entities are persisted in this order and get their ids then. The last one has an empty
	 * document, which the validation tests accept.
	 */
	static final Cliente[] CLIENTES = {
			new Cliente("Ana Souza", "529.982.247-25", "Natal", 34, "2020-01-15"),
			new Cliente("Mariana Lima", "11.222.333/0001-81", "Natal", 28, "2021-06-01"),
			new Cliente("João Silva", "11144477735", "Recife", 51, "2022-03-10"),
			new Cliente("Juliana Reis", "", "Natal", 45, "2023-08-20") };
	static final Cliente INVALIDO = new Cliente("Zé-Maria", "123.456.789-00", "Natal", 60, "2024-01-01");

	static EntityManager em;

	// Opens the database once and stores CLIENTES in it.
	static EntityManager abrirBanco() {
		// Only the first call builds the database. Later calls reuse it, so CLIENTES is stored
		// only once.
		if (em == null) {
			// hbm2ddl create builds the table from the Cliente mapping on a fresh H2 memory
			// database.
			em = new Configuration().addAnnotatedClass(Cliente.class)
					.setProperty("hibernate.connection.url", "jdbc:h2:mem:exemplo")
					.setProperty("hibernate.hbm2ddl.auto", "create")
					.buildSessionFactory().createEntityManager();
			// persist needs an active transaction to reach the database. After the commit the
			// CLIENTES objects carry their ids and stay managed, so em.find returns those same
			// instances.
			em.getTransaction().begin();
			for (Cliente cliente : CLIENTES) {
				em.persist(cliente);
			}
			em.getTransaction().commit();
		}
		return em;
	}

	/**
	 * Long.valueOf throws NumberFormatException when the id is not a number.
	 */
	public static class FabricaClientes extends FabricaAbstrata {

		@Override
		public Object buscarObjeto(String id) {
			return em.find(Cliente.class, Long.valueOf(id));
		}

	}

	public static void main(String[] args) throws FabricaException {
		Validator validador = Validation.buildDefaultValidatorFactory().getValidator();
		for (Cliente cliente : new Cliente[] { CLIENTES[0], INVALIDO }) {
			System.out.println("Validando " + cliente + ":");
			for (ConstraintViolation<Cliente> violacao : validador.validate(cliente)) {
				System.out.println("  " + violacao.getPropertyPath() + " " + violacao.getMessage());
			}
		}

		abrirBanco();
		// The blank city filter adds nothing, "ana" is matched as a substring, and the date pair
		// becomes a range.
		QueryBuilder consulta = new QueryBuilder(em, "select c from Cliente c", "order by c.nome")
				.add("c.nome", "ana", true)
				.add("c.cidade", "")
				.add("c.cadastro", Date.valueOf("2020-01-01"), Date.valueOf("2022-12-31"));
		System.out.println(consulta);
		System.out.println("Encontrados: " + consulta.getQuery().getResultList());

		// Installs the factory by its class. The id used below is the one Hibernate assigned when
		// the entity was persisted.
		FabricaAbstrata.iniciarFabrica(FabricaClientes.class);
		System.out.println("Fábrica, objeto " + CLIENTES[2].id + ": "
				+ FabricaAbstrata.criarObjeto(String.valueOf(CLIENTES[2].id)));
	}

}
