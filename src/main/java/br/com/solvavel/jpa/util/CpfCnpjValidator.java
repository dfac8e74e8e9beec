/*
 * Bean Validation check that passes null or empty strings and otherwise defers to
 * UtilCpfCnpj.validar, treating any exception it throws as invalid.
 */
package br.com.solvavel.jpa.util;

import br.com.solvavel.util.UtilCpfCnpj;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class CpfCnpjValidator implements ConstraintValidator<CpfCnpj, String> {

	@Override
	public void initialize(CpfCnpj cpfCnpj) {
	}

	@Override
	public boolean isValid(String valor, ConstraintValidatorContext ctx) {
		try {
			if (valor == null || valor.isEmpty()) {
				return true;
			}
			return UtilCpfCnpj.validar(valor);
		} catch (Exception e) {
			return false;
		}
	}

}
