/*
 * LiveData operators built on MediatorLiveData. Each returns a new mediator that observes its
 * source only while the mediator has active observers and re-emits through setValue on the main
 * thread.
 */
package unnamed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import androidx.lifecycle.LiveData;

public class Transformations {

    public static <X, Y> LiveData<Y> map(
            LiveData<X> source,
            final Function<X, Y> mapper) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            @Override
            public void onChanged(X x) {
                // Every source emission is mapped and emitted, repeats and nulls included.
                result.setValue(mapper.apply(x));
            }
        });
        return result;
    }

    public static <X, Y> LiveData<Y> switchMap(
            LiveData<X> source,
            final Function<X, LiveData<Y>> mapper) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            LiveData<Y> mSource;

            @Override
            public void onChanged(X x) {
                LiveData<Y> newLiveData = mapper.apply(x);
                // Getting the same LiveData instance again keeps the current subscription and
                // avoids a needless remove and re-add.
                if (mSource == newLiveData) {
                    return;
                }
                if (mSource != null) {
                    result.removeSource(mSource);
                }
                mSource = newLiveData;
                // If the mapper returns null, the old source is dropped and the output keeps its
                // last value until a later non-null LiveData arrives.
                if (mSource != null) {
                    result.addSource(mSource, new Observer<Y>() {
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
        final MediatorLiveData<X> outputLiveData = new MediatorLiveData<>();

        outputLiveData.addSource(source, new Observer<X>() {
            boolean first = true;

            @Override
            public void onChanged(X firstItem) {
                X latestItem = outputLiveData.getValue();

                // The first emission always passes, even null; after that a value passes only if
                // it differs from the output's current value by equals, so 1, 1, 2 yields 1, 2,
                // and null after null is dropped.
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
