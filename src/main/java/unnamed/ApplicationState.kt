/*
 * Reports whether the process is in the foreground or the background, as an event that
 * AppInitializer listeners can receive.
 */
package unnamed

/**
 * Whether the application's process is in the foreground or the background.
 */
sealed class ApplicationState : AppEvent {
    object Foreground : ApplicationState()
    object Background : ApplicationState()
}
