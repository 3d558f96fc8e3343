/*
 * The single shared Contract implementation, reachable only through INSTANCE.
 */
package unnamed;

public final class Singleton implements Contract {

    public static final Singleton INSTANCE = new Singleton();

    private Singleton() {
    }

}
