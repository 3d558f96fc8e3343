/*
 * One Profile slot that can be read or replaced, null included.
 */
package unnamed

/** Holds the profile the base is set up for (its user's settings on the base). */
interface BaseSettingsHolder {
    fun getBaseSettings(): Profile?

    fun setBaseSettings(baseSettings: Profile?)
}
