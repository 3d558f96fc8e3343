package unnamed

/**
 * One query parameter of an HttpRequest; a name may be given more than once.
 */
data class NameValue(val name: String, val value: String)
