/*
 * Marker annotation for fields, with no elements, kept at runtime so reflection can find which
 * fields carry it.
 */
package com.ixtatia.android.mvp.common.gson_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldPureJson {
}
