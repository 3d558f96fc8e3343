/*
 * Describes an asynchronous operation through LiveData of State. SUCCESS and IN_PROGRESS are
 * single shared instances, while each FAILURE is a new object that carries its throwable. State's
 * package-private constructor keeps its subclasses to this package.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

public interface Operation {
    /**
     * Only this package can subclass State, and every subclass is final.
     */
    abstract class State {

        public static final class SUCCESS extends State {
            @Override
            public String toString() {
                return "SUCCESS";
            }

            private SUCCESS() {
            }
        }

        public static final class FAILURE extends State {
            private final Throwable error;

            /**
             * No equals is overridden, so two failures with the same throwable are still different
             * objects.
             */
            public FAILURE(Throwable throwable) {
                error = throwable;
            }

            public Throwable getThrowable() {
                return error;
            }

            @Override
            public String toString() {
                // error must be non-null here. A null message prints as "null".
                return String.format("FAILURE (%s)", error.getMessage());
            }
        }

        public static final class IN_PROGRESS extends State {
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }

            private IN_PROGRESS() {

            }
        }

        /**
         * Package-private, so code outside this package cannot add new kinds of state.
         */
        State() {
        }
    }

    /**
     * The only SUCCESS instance, because its constructor is private. States can be compared by
     * identity.
     */
    @SuppressLint("SyntheticAccessor")
    State.SUCCESS SUCCESS = new State.SUCCESS();

    /**
     * Like SUCCESS, this is the only IN_PROGRESS instance because its constructor is private;
     * interface fields are implicitly public static final.
     */
    @SuppressLint("SyntheticAccessor")
    State.IN_PROGRESS IN_PROGRESS = new State.IN_PROGRESS();

    /**
     * Observers can compare SUCCESS and IN_PROGRESS by identity, but must test FAILURE by type
     * because each failure is a new instance.
     */
    LiveData<State> getState();
}
