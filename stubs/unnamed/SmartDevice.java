// Stand-in for the scale vendor SDK's smart device settings (called here in package unnamed), which
// no registry serves: the protocol id and the file type a VA scale is asked to report in.
package unnamed;

public class SmartDevice {
    private int protocolId;
    private int fileType;

    public SmartDevice(int protocolId, int fileType) {
        this.protocolId = protocolId;
        this.fileType = fileType;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public int getFileType() {
        return fileType;
    }
}
