/*
 * Adapts a TaskSource into a Task by handing each subscriber straight to the source.
 */
package unnamed;

public final class ObservableWrapper<T> extends Task<T> {

    final TaskSource<T> source;

    public ObservableWrapper(TaskSource<T> source) {
        this.source = source;
    }
    @Override
    protected void subscribeActual(ReactiveSubscriber<? super T> s) {
        source.subscribe(s);
    }
}
