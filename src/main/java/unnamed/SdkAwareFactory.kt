/*
 * Chooses the throwable strategy by Android SDK level: AndroidThrowableStrategy on API 24 or
 * higher, otherwise the parent's strategy.
 */
package unnamed

open class SdkAwareFactory : SuppressingExceptionHandler() {
    private object SdkVersionHolder {
        /**
         * Computed once, on the holder's first access, by reflection. Any thrown error, a non-Int
         * value, or a value of 0 or less leaves it null.
         */
        val SDK_INT = try {
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkIntField = buildVersionClass.getField("SDK_INT")
            sdkIntField.get(null) as? Int
        } catch (t: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }
    private fun isSdkAtLeast(minSdkVersion: Int): Boolean {
        // A null SDK level counts as new enough, so it also selects AndroidThrowableStrategy.
        return SdkVersionHolder.SDK_INT?.let { it >= minSdkVersion } ?: true
    }

    override fun throwableStrategy(): ThrowableStrategy {
        return if (isSdkAtLeast(24)) {
            AndroidThrowableStrategy()
        } else {
            super.throwableStrategy()
        }
    }
}
