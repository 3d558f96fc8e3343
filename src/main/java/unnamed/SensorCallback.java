package unnamed;

/**
 * Callbacks for parsed packets, raw bytes, numeric values, counts and scale values.
 */
public interface SensorCallback
{
    public abstract void onPacket(PacketHeader header, PacketPayload payload);

    public abstract void onRawData(byte[] abyte0);

    public abstract void onValue(double d);

    public abstract void onCount(int i);

    public abstract void onScale(double d);
}
