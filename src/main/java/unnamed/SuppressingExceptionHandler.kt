/*
 * Attaches a suppressed exception to another. It calls Throwable.addSuppressed when the SDK level
 * is at least 19, and defers to the parent handler otherwise. The level is read once through
 * reflection on android.os.Build; a failure or a non-positive value gives null, which counts as
 * new enough.
 */
package unnamed

internal open class SuppressingExceptionHandler : AbstractExceptionHandler() {

    private object BuildVersion {
        @JvmField
        val sdkInt = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull().let { version ->
            if (version == null || version <= 0) null
            else version
        }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean {
        return BuildVersion.sdkInt == null || BuildVersion.sdkInt >= sdk
    }

    override fun addSuppressedException(exception: Throwable, suppressed: Throwable) {
        if (isSdkAtLeast(19)) {
            exception.addSuppressed(suppressed)
        } else {
            super.addSuppressedException(exception, suppressed)
        }
    }
}
