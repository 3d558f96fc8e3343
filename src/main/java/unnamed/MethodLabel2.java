/*
 * Runtime-retained method annotation carrying one optional string label, readable through
 * reflection on a Method.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Target: Methods</p>
 * <p>Retention: RUNTIME</p>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodLabel2 {
    String value() default "";
}
