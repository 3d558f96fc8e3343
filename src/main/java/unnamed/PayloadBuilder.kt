package unnamed

internal class PayloadBuilder : ItemContainer<PayloadItem>() {
    // Concatenates the bytes of all items
    fun toByteArray(): ByteArray {
        val result = arrayListOf<Byte>()
        // A null item list yields an empty array.
        items()?.forEach {
            result.addAll(it.toBytes().asList())
        }
        return result.toByteArray()
    }
}
