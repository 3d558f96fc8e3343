package unnamed;

/**
 * Turns an upstream Flowable into a Publisher of a possibly different element type.
 */
public interface ObservableOperator<Upstream, Downstream> {
    Publisher<Downstream> apply(Flowable<Upstream> upstream);
}
