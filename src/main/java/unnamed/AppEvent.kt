package unnamed

/**
 * An event of the application's life that AppInitializer listeners receive.
 */
interface AppEvent
