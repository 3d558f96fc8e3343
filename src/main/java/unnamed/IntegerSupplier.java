/*
 * Dagger factory that yields ValueSource's current integer, reading it again on each get.
 */
package unnamed;

import dagger.internal.Factory;

public final class IntegerSupplier implements Factory<Integer> {
    /**
     * The holder class is initialized on first access, which makes the singleton lazy and
     * thread-safe.
     */
    private static final class SingletonHolder {
        private static final IntegerSupplier INSTANCE = new IntegerSupplier();
    }

    public static IntegerSupplier getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static int getCurrentValue() {
        return ValueSource.currentValue();
    }

    @Override
    public Integer get()

    {
        // Autoboxed each call; no value is cached.
        return getCurrentValue();
    }

}
