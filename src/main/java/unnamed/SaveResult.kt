/*
 * Only two outcomes exist, and a failed save is not one of them.
 */
package unnamed

/**
 * What the import did with one measurement: stored it as a new row, or found it stored already.
 */
enum class SaveResult {
    Inserted,
    Updated
}
