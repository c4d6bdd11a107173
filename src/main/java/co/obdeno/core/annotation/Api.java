/*
 * Runtime-retained annotation for types carrying an optional name, empty by default, which
 * reflection can read while running.
 */
package co.obdeno.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
*
* Api 注解
*    作用域：类
*/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Api {
	String name() default ""; // API名称
}
