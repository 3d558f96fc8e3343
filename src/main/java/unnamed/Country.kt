package unnamed

/**
 * A country to choose from: its ISO code, its English name and its name in the user's language.
 */
data class Country(val code: String, val name: String, val displayName: String)
