/*
 * Describes a device by uuid, model and optional serial, with equality and hashing over all three
 * fields; a null serial hashes as 0 and equals another null serial.
 */
package unnamed

class DeviceInfo(
    val uuid: String,
    val model: String,
    val serial: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceInfo) return false

        if (uuid != other.uuid) return false
        if (model != other.model) return false
        if (serial != other.serial) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + (serial?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Device(uuid=$uuid, model=$model, serial=$serial)"
    }

}
