/*
 * Three singleton states for a sync: idle, loading and done.
 */
package unnamed

sealed class SyncState2 {
    object Idle : SyncState2()
    object Loading : SyncState2()
    object Done : SyncState2()
}
