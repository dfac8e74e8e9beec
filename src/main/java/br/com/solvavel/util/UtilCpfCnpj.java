package br.com.solvavel.util;

public class UtilCpfCnpj {

	/**
	 * Dots, dash and slash of the mask are dropped; 11 digits are a CPF, 14 a CNPJ, and both check
	 * digits must match. A number of one repeated digit is invalid.
	 */
	public static boolean validar(String valor) {
		// A null valor throws NullPointerException here. Only dot, slash and dash are removed, so
		// any other character fails the length test.
		String numero = valor.replaceAll("[./-]", "");
		if (!numero.matches("\\d{11}|\\d{14}") || numero.matches("(\\d)\\1*")) {
			return false;
		}
		int tamanho = numero.length();
		// CPF weights run from 2 up to 11; CNPJ weights run from 2 to 9 and start again.
		int pesoMaximo = tamanho == 11 ? 11 : 9;
		return digito(numero, tamanho - 2, pesoMaximo) == numero.charAt(tamanho - 2) - '0'
				&& digito(numero, tamanho - 1, pesoMaximo) == numero.charAt(tamanho - 1) - '0';
	}

	// Mod-11 check digit of the first digitos digits, weighted from the right.
	private static int digito(String numero, int digitos, int pesoMaximo) {
		int soma = 0;
		for (int i = 0; i < digitos; i++) {
			soma += (numero.charAt(digitos - 1 - i) - '0') * (2 + i % (pesoMaximo - 1));
		}
		int resto = soma % 11;
		// For 529.982.247-25, the first nine digits weigh to 295, and 295 % 11 = 9, so the digit
		// is 11 - 9 = 2.
		return resto < 2 ? 0 : 11 - resto;
	}

}
