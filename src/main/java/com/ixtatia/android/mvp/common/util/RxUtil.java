/*
 * Holds only static Rx helpers. The private constructor stops instantiation.
 */
package com.ixtatia.android.mvp.common.util;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers: work runs on the io scheduler and its result arrives on the main thread.
 */
public final class RxUtil {
    private RxUtil() {
    }

    public static <T> SingleTransformer<T, T> applySchedulers() {
        // Used through single.compose(RxUtil.applySchedulers()). Both schedulers apply to every
        // Single that passes through.
        return single -> single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
