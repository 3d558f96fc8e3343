// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// serves: the result of a data request, awaited or handed to a listener on the caller's looper.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import android.os.Looper;

public interface HealthResultHolder<T extends HealthResultHolder.BaseResult> {
    T await();

    default void setResultListener(ResultListener<T> listener) {
        // Blocks the caller in await() first, whereas the SDK's version returns at once and calls
        // the listener later.
        T result = await();
        new Handler(Looper.myLooper()).post(() -> listener.onResult(result));
    }

    interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }

    class BaseResult {
        public static final int STATUS_SUCCESSFUL = 1;
        public static final int STATUS_CANCELED = 2;
        public static final int STATUS_FAILED = 4;

        private final int status;
        private final int count;

        public BaseResult(int status, int count) {
            this.status = status;
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }

        @Override
        public String toString() {
            return "BaseResult{status=" + status + ", count=" + count + "}";
        }
    }
}
