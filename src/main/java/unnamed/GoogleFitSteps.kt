/*
 * Plain step record; id sits outside the constructor, mutable, starting at 0.
 */
package unnamed

/**
 * One user's step record for a day, as stored in the google_fit rows of GoogleFitTable.
 */
class GoogleFitSteps(val steps: Int, val userId: Long, val dayTimestamp: Long, val createDate: Long) {
    @JvmField
    var id: Long = 0L
}
