/*
 * Creates a new Component on every call and keeps no state.
 */
package unnamed;

public class ComponentFactory2 {
    public Component create() {
        return new Component();
    }
}
