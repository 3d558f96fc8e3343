package unnamed;

import io.reactivex.Completable;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Completable, ValidityChecker {
    List<Completable> disposables;
    volatile boolean disposed;

    /**
     * Adds the item unless this is already disposed; in that case the item is disposed at once and
     * false is returned, so nothing added afterwards outlives this container. The volatile check
     * lets callers skip the lock once disposed.
     */
    @Override
    public boolean isValid(Completable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Completable> ds = this.disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        this.disposables = ds;
                    }

                    ds.add(disposable);
                    return true;
                }
            }
        }

        disposable.dispose();
        return false;
    }

    /**
     * Removes the item and disposes it, but only if this container held it.
     */
    @Override
    public boolean isEnabled(Completable disposable) {
        if (this.isActive(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes without disposing; returns false when this is disposed or the item was not held.
     */
    @Override
    public boolean isActive(Completable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        } else {
            synchronized (this) {
                if (disposed) {
                    return false;
                } else {
                    List<Completable> list = disposables;
                    if (list != null && list.remove(disposable)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Disposes every item even when some throw; a single error is rethrown through wrapOrThrow,
     * several are combined in CompositeException.
     */
    void disposeAll(List<Completable> disposables) {
        if (disposables == null) {
            return;
        }

        List<Throwable> errors = null;
        for (Completable disposable : disposables) {
            try {
                disposable.dispose();
            } catch (Throwable ex) {
                ExceptionHelper.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ErrorWrapper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }

        List<Completable> list;
        // The list is detached under the lock and disposed outside it, so the items' dispose code
        // runs without this lock held; later calls return early.
        synchronized (this) {
            if (this.disposed) {
                return;
            }

            this.disposed = true;
            list = this.disposables;
            this.disposables = null;
        }

        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
