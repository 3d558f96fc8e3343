/*
 * Runtime-retained Dagger scope; a binding carrying it gets one instance per component annotated
 * the same way.
 */
package com.ixtatia.android.mvp.common.injection;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScoped {}
