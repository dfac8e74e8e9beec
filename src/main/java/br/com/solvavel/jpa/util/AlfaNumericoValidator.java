package br.com.solvavel.jpa.util;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class AlfaNumericoValidator implements ConstraintValidator<AlfaNumerico, String> {

	private AlfaNumerico alfaNumerico;
	
	@Override
	public void initialize(AlfaNumerico alfaNumerico) {
		this.alfaNumerico = alfaNumerico;
	}

	@Override
	public boolean isValid(String valor, ConstraintValidatorContext ctx) {
		try {
			if (valor == null) {
				return true;
			}
			String regex = "[^0-9a-zA-Z";
			if (!alfaNumerico.semAcentos()) {
				regex += "\u00C0-\u00FA";
			}
			if (!alfaNumerico.semEspacos()) {
				regex += " ";
			}
			regex += "]";
			String semAcentoAlfaNumerico = valor.replaceAll(regex, "");
			// The value is valid only if nothing was stripped: for "ab-1" the "-" goes, so 4 vs 3
			// characters and the result is false.
			return valor.length() == semAcentoAlfaNumerico.length();
		} catch (Exception e) {
			return false;
		}
	}

}
