/*
 * Test entity for a client, with a constraint on the name and one on the document that the
 * validation tests exercise.
 */
package br.com.solvavel.exemplo;

import br.com.solvavel.jpa.util.AlfaNumerico;
import br.com.solvavel.jpa.util.CpfCnpj;

import java.sql.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Cliente {

	@Id
	@GeneratedValue
	public Long id;
	@AlfaNumerico
	public String nome;
	@CpfCnpj
	public String documento;
	public String cidade;
	public Integer idade;
	public Date cadastro;

	public Cliente() {
	}

	/**
	 * cadastro must be yyyy-mm-dd text, because Date.valueOf throws IllegalArgumentException on
	 * any other form and on null.
	 */
	public Cliente(String nome, String documento, String cidade, Integer idade, String cadastro) {
		this.nome = nome;
		this.documento = documento;
		this.cidade = cidade;
		this.idade = idade;
		this.cadastro = Date.valueOf(cadastro);
	}

	/**
	 * Only the name is returned, so the tests can compare result lists as plain lists of names.
	 */
	@Override
	public String toString() {
		return nome;
	}

}
