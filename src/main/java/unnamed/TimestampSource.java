package unnamed;

/** An object that provides timestamps. */
public interface TimestampSource {

  /** Returns a timestamp. */
  long getTimestamp();
}
