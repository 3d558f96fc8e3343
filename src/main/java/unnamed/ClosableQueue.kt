package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// Lock-free queue which can be closed during usage
open class ClosableQueue<E : Any>(coreFlag: Boolean) {

  @Volatile
  private var _cur: Any = QueueCore<E>(8, coreFlag)

  /**
   * Tries to add [element] to the queue.
   * Returns `true` if added successfully, `false` if the queue is closed.
   */
  fun addIfOpen(element: E): Boolean {
    // Each pass either returns or swings _cur to cur.next() by CAS; a lost CAS means another
    // thread already advanced, so the loop simply rereads _cur.
    while (true) {
      val cur = _cur as QueueCore<E>
      when (cur.addLast(element)) {
        0 -> return true // successfully added
        1 -> updater.compareAndSet(this, cur, cur.next()) // frozen: move on to the next core and retry
        2 -> return false // closed
      }
    }
  }

  fun close() {
    // Returns only once the current core reports closed; until then it keeps advancing to the next
    // core.
    while (true) {
      val cur = _cur as QueueCore<*>
      when {
        cur.close() -> {
          return
        }
        else -> updater.compareAndSet(this, cur, cur.next())
      }
    }
  }

  val size: Int get() = (_cur as QueueCore<*>).size

  fun removeFirstOrNull(): E? {
    while (true) {
      val cur = _cur as QueueCore<E>
      when (val result = cur.removeFirstOrNull()) {
        // EMPTY is a marker, not an element: advance and retry. Any other result, null included,
        // is returned.
        QueueCore.EMPTY -> {
          updater.compareAndSet(this, cur, cur.next())
        }
        else -> return result as E?
      }
    }
  }

  private companion object {
    private val updater =
      AtomicReferenceFieldUpdater.newUpdater(ClosableQueue::class.java, Any::class.java, "_cur")
  }
}
