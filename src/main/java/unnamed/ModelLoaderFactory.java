package unnamed;

/**
 * Supplies a loader built from the given multi-factory.
 */
public interface ModelLoaderFactory<T, Y> {
    com.bumptech.glide.load.model.f<T, Y> b(com.bumptech.glide.load.model.i multiFactory);
}
