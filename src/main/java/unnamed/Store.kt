package unnamed

/**
 * A store both sends events and exposes the channel they are read from.
 */
interface Store<E> : ChannelSender<E> {
    val flow: StoreChannel<E>
}
