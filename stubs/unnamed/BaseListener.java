// Stand-in for the scale vendor SDK's base of a decoder's callbacks (called here in package
// unnamed), which no registry serves: the type a decoder is handed its callback as. Each decoder
// calls the members of its own callback type, so the base declares none.
package unnamed;

public interface BaseListener {

    /** A decoder's measuring state changed; a listener that shows it overrides this. */
    default void onMeasureStateChange(int state) {
    }
}
