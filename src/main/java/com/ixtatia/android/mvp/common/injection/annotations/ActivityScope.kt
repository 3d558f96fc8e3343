/*
 * Dagger scope: bindings marked with it are cached once per component instance.
 */
package com.ixtatia.android.mvp.common.injection.annotations

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
