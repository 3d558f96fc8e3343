package unnamed;

/**
 * Runtime exception wrapping another throwable.
 */
public class WrappedRuntimeException3 extends RuntimeException {
  /**
   * The message is taken from the cause's toString when the cause is not null.
   */
  public WrappedRuntimeException3(Throwable cause) {
    super(cause);
  }
}
