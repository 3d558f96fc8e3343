package com.ixtatia.android.mvp.common.injection;

/**
 * Declared on the components' builders; none of its bindings is used by them.
 */
public class RepositoryModule {
}
