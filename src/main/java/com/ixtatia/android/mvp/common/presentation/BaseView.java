/*
 * View contract typed by T; it declares no methods itself.
 */
package com.ixtatia.android.mvp.common.presentation;

public interface BaseView<T> {
}
