/*
 * Holds Disposables so that disposing this container disposes all of them together. isValid adds
 * an item, isActive removes an item without disposing it, and isEnabled removes an item and then
 * disposes it. Each method checks the volatile disposed flag first and checks it again under a
 * lock on this, so calls made after disposal skip the lock. The list is created on the first add
 * and is set to null on dispose.
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, ValidityChecker {
    List<Disposable> disposables;
    volatile boolean disposed;

    @Override
    public boolean isValid(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Disposable> ds = this.disposables;
                    if (ds == null) {
                        ds = new LinkedList<>();
                        this.disposables = ds;
                    }

                    ds.add(disposable);
                    return true;
                }
            }
        }

        // If the container is already disposed, the new item is disposed at once and false is
        // returned, so it is never left alive without an owner.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean isEnabled(Disposable disposable) {
        // Disposes the item only if it was actually removed; for an item that was never added,
        // already removed, or added after disposal, nothing happens and false is returned.
        if (this.isActive(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isActive(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        } else {
            synchronized (this) {
                if (disposed) {
                    return false;
                } else {
                    List<Disposable> list = disposables;
                    // LinkedList.remove drops a single occurrence, so an item added twice is still
                    // held after one removal.
                    if (list != null && list.remove(disposable)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    void disposeAll(List<Disposable> disposables) {
        if (disposables == null) {
            return;
        }

        List<Throwable> errors = null;
        for (Disposable disposable : disposables) {
            try {
                disposable.dispose();
            } catch (Throwable ex) {
                // Every item is disposed even if earlier ones throw. A fatal error is rethrown at
                // once, and other errors are collected; one error is rethrown through wrapOrThrow,
                // and two or more become a CompositeException.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }

        List<Disposable> list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }

            this.disposed = true;
            list = this.disposables;
            // The list is detached under the lock but disposed outside it, so the items' dispose
            // code never runs while the lock is held.
            this.disposables = null;
        }

        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
