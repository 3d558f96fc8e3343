package unnamed;

public interface BleTransport {
    /**
     * Receives a BleRequest2 when a result is delivered.
     */
    void onResult(BleRequest2 request);
}
