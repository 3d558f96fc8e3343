package unnamed;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

public interface StateHolder {
    /**
     * Only this package can subclass State, and every subclass is final.
     */
    abstract class State {

        public static final class Success extends State {
            @Override
            public String toString() {
                return "SUCCESS";
            }

            private Success() {
            }
        }

        public static final class Failure extends State {
            private final Throwable error;

            public Failure(Throwable throwable) {
                error = throwable;
            }

            public Throwable getError() {
                return error;
            }

            @Override
            public String toString() {
                // error must be non-null here. A null message prints as "null".
                return String.format("FAILURE (%s)", error.getMessage());
            }
        }

        public static final class InProgress extends State {
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }

            private InProgress() {

            }
        }

        State() {
        }
    }

    /**
     * The only Success instance, because its constructor is private. States can be compared by
     * identity.
     */
    @SuppressLint("SyntheticAccessor")
    State.Success SUCCESS = new State.Success();

    @SuppressLint("SyntheticAccessor")
    State.InProgress IN_PROGRESS = new State.InProgress();

    LiveData<State> getState();
}
