/*
 * Callback implementation with no members beyond an empty package-private constructor.
 */
package unnamed;

final class NoOpSubscriber implements Callback {

    NoOpSubscriber() {
    }
}
