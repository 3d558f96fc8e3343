package unnamed

@JvmInline
value class UIntValue internal constructor(private val data: Int) : Comparable<UIntValue> {

    // Unsigned comparison of the wrapped bits
    override fun compareTo(other: UIntValue): Int = (data xor Int.MIN_VALUE).compareTo(other.data xor Int.MIN_VALUE)

    companion object
}
