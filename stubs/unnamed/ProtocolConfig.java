// Stand-in for the scale vendor SDK's protocol settings of a connection (called here in package
// unnamed), which no registry serves: the device's serial id and the protocol id the SDK asks for.
package unnamed;

public class ProtocolConfig {
    private int serialId;
    private int protocolId;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }
}
