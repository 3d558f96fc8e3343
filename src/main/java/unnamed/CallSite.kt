package unnamed

/**
 * Describes a specific point in the code where a function is being called.
 */
interface CallSite {

  /**
   * Describes the call site location in a stack trace format.
   */
  val stackTraceElement: StackTraceElement

  /**
   * The caller of this call site.
   */
  val caller: CallSite?
}
