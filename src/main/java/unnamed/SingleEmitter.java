/*
 * Emitter callbacks for a single success value or an error, plus attaching a disposable and
 * checking whether it is disposed.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface SingleEmitter<T> {

    boolean tryOnError( final Throwable t );

    void setDisposable( final Disposable disposable2 );

    boolean isDisposed();

    void onError( final Throwable t );

    void onSuccess( final T t );
}
