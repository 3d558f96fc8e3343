// Stand-in for the scale vendor SDK's write request (called here in package unnamed), which no
// registry serves: the bytes a command sender builds, the characteristic they go to and the scale
// user they are for, handed to a BleTransport to send.
package unnamed;

public class ScaleWriteRequest {
    private String characteristicUuid;
    private int userIndex;
    private byte[] data;

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(String characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
