/*
 * Declares one operation, release, which takes nothing and returns nothing.
 */
package unnamed;

public interface Releasable {
	void release();
}
