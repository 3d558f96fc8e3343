/*
 * Presenter lifecycle pair: subscribe to start work, unsubscribe to stop.
 */
package com.ixtatia.android.mvp.common.presentation;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
