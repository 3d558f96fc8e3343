// Stand-in for the scale vendor SDK's holder of the current decoder (called here in package
// unnamed), which no registry serves: the WSP service registers the decoder of its connection here
// (and null when the connection ends), so other code reaches the current one.
package unnamed;

public final class DecoderHolder {
    private static final DecoderHolder INSTANCE = new DecoderHolder();

    private BaseDecoder decoder;

    private DecoderHolder() {
    }

    public static DecoderHolder getInstance() {
        return INSTANCE;
    }

    public BaseDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(BaseDecoder decoder) {
        this.decoder = decoder;
    }
}
