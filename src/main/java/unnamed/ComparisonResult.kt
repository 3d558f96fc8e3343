/*
 * Names the possible outcomes of one comparison, as an enum.
 */
package unnamed

/**
 * Outcome of comparing a value with the one before it.
 */
enum class ComparisonResult {
    Greater,
    Less,
    Undefined,
    NotAvailable
}
