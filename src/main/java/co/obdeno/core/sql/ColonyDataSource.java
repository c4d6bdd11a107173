/*
 * Runtime-retained annotation on types or methods that carries a data source name, which can be
 * read by reflection.
 */
package co.obdeno.core.sql;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据源类型多数据源动态切换.
 * <p>
 * 此注解标识到{@link co.obdeno.core.service.IService}接口实现上，指定数据源.
 * 此注解标识到方法上，指定此方法的数据源.
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ColonyDataSource {

    // Leaving name unset gives "read".
    String name() default "read";
}
