package br.com.solvavel.jpa.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Only letters and digits; accented letters and spaces too unless semAcentos or semEspacos is set.
 */
@Constraint(validatedBy = AlfaNumericoValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface AlfaNumerico {

	String message() default "deve conter apenas letras e números";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	// When true, an accented letter fails, so "José" is rejected.
	boolean semAcentos() default false;

	// When true, a space fails, so "José Silva" is rejected.
	boolean semEspacos() default false;

}
