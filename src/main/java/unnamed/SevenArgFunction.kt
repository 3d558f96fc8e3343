/*
 * A FunctionBase marker for seven-argument functions that declares no invoke.
 */
package unnamed

import kotlin.jvm.internal.FunctionBase

public interface SevenArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : FunctionBase<R> {
}
