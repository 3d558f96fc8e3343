/*
 * Maps an exception class to a Throwable-to-Throwable function through a ClassValue;
 * findConstructor returns the function stored for the given class, which ClassValue computes on
 * the first get and then keeps.
 */
package unnamed

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
internal object ExceptionCtorFinder : ConstructorFinder() {
    private val constructorCache: ClassValue<Function1<Throwable, Throwable>> = object : ClassValue<Function1<Throwable, Throwable>>() {
        protected override fun computeValue(type: Class<*>): Function1<Throwable, Throwable> {
            throw AbstractMethodError()
        }
    }

    override fun findConstructor(c: Class<out Throwable?>): Function1<Throwable, Throwable> {
        return this.constructorCache.get(c)
    }
}
