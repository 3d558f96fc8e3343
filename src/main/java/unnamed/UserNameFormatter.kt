/*
 * Joins the non-blank first and last names with a space; otherwise it uses name, or an empty
 * string.
 */
package unnamed

/**
 * The name to show for a profile: first and last name, or the profile's single name when neither
 * is set.
 */
object UserNameFormatter {
    fun format(profile: Profile): String =
        listOfNotNull(profile.firstName, profile.lastName).filter { it.isNotBlank() }.joinToString(" ")
            .ifEmpty { profile.name.orEmpty() }
}
