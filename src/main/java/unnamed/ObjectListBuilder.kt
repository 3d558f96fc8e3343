package unnamed

/*
 * Holds either nothing (null), a single element, or an ArrayList once two or more elements were added.
 */
@JvmInline
value class ObjectListBuilder<E>(private val holder: Any? = null) {

    /**
     * Each call returns the builder to keep; a single element is stored bare, so the result of add
     * must replace the old value.
     */
    @Suppress("UNCHECKED_CAST")
    fun add(element: E): ObjectListBuilder<E> {
        // Lists are rejected because a bare List holder would be indistinguishable from the
        // collected ArrayList.
        assert(element !is List<*>)
        return when (holder) {
            null -> ObjectListBuilder(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                // The existing list is mutated in place, so earlier copies of this builder see the
                // new element too.
                ObjectListBuilder(holder)
            }
            else -> {
                // The second element promotes storage to a list, e.g. adding b to holder a yields
                // [a, b].
                val list = ArrayList<E>(4)
                list.add(holder as E)
                list.add(element)
                ObjectListBuilder(list)
            }
        }
    }
}
