package unnamed;

import androidx.lifecycle.LiveData;

public class Transformations {

    /**
     * The mapper runs on every change, null included, and its result is always set even when equal
     * to the previous output.
     */
    public static <X, Y> LiveData<Y> map(
            LiveData<X> source,
            final Mapper<X, Y> mapper) {
        final androidx.lifecycle.l<Y> result = new androidx.lifecycle.l<>();
        result.b(source, new ValueObserver<X>() {
            @Override
            public void onChanged(X x) {
                result.setValue(mapper.apply(x));
            }
        });
        return result;
    }

    public static <X, Y> LiveData<Y> switchMap(
            LiveData<X> source,
            final Mapper<X, LiveData<Y>> mapper) {
        final androidx.lifecycle.l<Y> result = new androidx.lifecycle.l<>();
        result.b(source, new ValueObserver<X>() {
            LiveData<Y> mSource;

            @Override
            public void onChanged(X x) {
                LiveData<Y> newLiveData = mapper.apply(x);
                // Returning the same LiveData again keeps the existing subscription rather than
                // attaching a duplicate observer.
                if (mSource == newLiveData) {
                    return;
                }
                if (mSource != null) {
                    result.c(mSource);
                }
                mSource = newLiveData;
                // A null mapper result attaches nothing new, and setValue is not called at this
                // point.
                if (mSource != null) {
                    result.b(mSource, new ValueObserver<Y>() {
                        @Override
                        public void onChanged(Y y) {
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }

    public static <X> LiveData<X> distinctUntilChanged(final LiveData<X> source) {
        final androidx.lifecycle.l<X> outputLiveData = new androidx.lifecycle.l<>();

        outputLiveData.b(source, new ValueObserver<X>() {
            boolean first = true;

            @Override
            public void onChanged(X firstItem) {
                X latestItem = outputLiveData.getValue();

                // The first value is always passed on; after that only values differing by equals.
                // Two nulls in a row are suppressed.
                if (first
                        || (latestItem == null && firstItem != null)
                        || (latestItem != null && !latestItem.equals(firstItem))) {
                    first = false;
                    outputLiveData.setValue(firstItem);
                }
            }
        });

        return outputLiveData;
    }
}
