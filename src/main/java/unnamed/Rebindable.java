/*
 * Contract for objects that can run their pending bindings on request.
 */
package unnamed;

public interface Rebindable {
    void executeBindings();
}
