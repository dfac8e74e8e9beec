/*
 * Declares a Bean Validation constraint for fields or getters that must hold a CPF or CNPJ.
 * CpfCnpjValidator does the checking at runtime, and message, groups and payload are the
 * attributes the specification requires of every constraint.
 */
package br.com.solvavel.jpa.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * A valid CPF or CNPJ, with or without its mask.
 */
@Constraint(validatedBy = CpfCnpjValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface CpfCnpj {

	String message() default "CPF ou CNPJ inválido";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

}
