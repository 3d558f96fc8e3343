/*
 * Three yes-or-no checks, each asked of the same Disposable target.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ValidityChecker {
   boolean isValid(Disposable target);

   boolean isEnabled(Disposable target);

   boolean isActive(Disposable target);
}
