package unnamed;

public interface BleTransport {
    /**
     * Sends the request's bytes to its characteristic.
     */
    void send(ScaleWriteRequest request);
}
