/*
 * Decodes packets from a body-composition scale, dispatching on the first byte, and writes replies
 * through the sender. A 0x12 packet records the protocol version and is answered with height, age,
 * gender and an impedance flag. 0x10 packets carry weight and a stage byte: 0 reports an unsteady
 * weight, 1 acks and stores resistance and reports a steady weight, 2 acks and builds the final
 * measurement. 0x14 is only acked. Protocol version and resistance persist between packets, so
 * 0x12 and the stage-1 packet must precede stage 2 for the replies and the result to use them.
 */
package unnamed;

import java.util.Calendar;
import java.util.UUID;

public class BodyDataDecoder extends BaseScaleDecoder implements ScaleDecoderListener {

    private UserProfileHolder userProfile;
    private boolean initSent;
    private int protocolVersion;
    private int resistance;
    private boolean hasFullResistance = false;
    private int initialResistance;
    protected ScaleDataSender sender;
    /**
     * Divisor passed to decodeWeight together with the raw two-byte weight.
     */
    private double scaleFactor = 10.0;
    public BodyDataDecoder(ScaleDeviceContext context, com.dravanex.scale.model.ScaleUserModel scaleModel,
                           ScaleDataSender sender) {

        super(context, scaleModel, sender);
        this.sender = sender;
        userProfile = new UserProfileHolder();
        userProfile.setDeviceId(context.getDeviceId());
        userProfile.setUserIndex(AppSessionManager.getInstance().getCurrentUser().getIndex());
    }

    /**
     * The impedance flag is 2 for user indexes 2 and 8 and 1 for every other index, including 4;
     * for example index 2 sends 2.
     */
    private void sendPacket(UUID uuid, int i) {
        int needImped = 1;
        if (i == 2) {
            needImped = 2;
        } else if (i == 4) {
            needImped = 1;
        } else if (i == 8) {
            needImped = 2;
        }

        // Gender 1 is sent as 0x00 and any other gender as 0x01.
        byte[] packet = PacketBuilder.build(
                0x13,
                protocolVersion,
                user.getHeight(),
                user.getAge(),
                user.getGender() == 1 ? 0x00 : 0x01,
                needImped);

        sender.writeData(uuid, packet);
    }

    @Override
    public void decodeData(UUID uuid, byte[] filteredData) {
        byte[] packet;
        double weight;
        double imp = 0;
        if (filteredData == null) {
            return;
        }
        switch (filteredData[0]) {
            case (byte) 0x12:
                // The version is read before the length check, so even a short packet updates the
                // version used by every later reply.
                protocolVersion = ByteUtils.unsignedByte(filteredData[2]);
                if(filteredData.length < 10) {
                    return;
                }
                // Only the first 0x12 packet seen in state 1 moves the decoder to state 5;
                // initSent keeps repeated packets from changing state again.
                if (!initSent && state == 1) {
                    initSent = true;
                    setState(5);
                }
                UserInfo userInfo = AppSessionManager.getInstance().getCurrentUser();
                // With no current user, index 1 is used, which gives impedance flag 1.
                int index = 1;
                if (userInfo != null) {
                    index = userInfo.getIndex();
                }
                sendPacket(uuid, index);
                break;

            case (byte) 0x10:
                // Raw weight from bytes 3 and 4, combined by ByteUtils and scaled by decodeWeight.
                int stabilizedWeight = ByteUtils.bytesToInt(filteredData[3], filteredData[4]);
                weight = decodeWeight(stabilizedWeight, scaleFactor);
                // Byte 5 selects the stage; any value other than 0, 1 or 2 is ignored.
                if (filteredData[5] == 0) {
                    setState(6);
                    sender.onUnsteadyWeight(weight, imp);
                }
                else if (filteredData[5] == 1) {
                    packet = PacketBuilder.buildAck(protocolVersion, 0x10);
                    sender.writeData(uuid, packet);

                    // Resistance from bytes 6 and 7 is stored for the final stage;
                    // hasFullResistance is never cleared here, so once a positive value arrives it
                    // stays true for this decoder.
                    resistance = ByteUtils.bytesToInt(filteredData[6], filteredData[7]);
                    initialResistance = resistance;
                    if (resistance > 0) {
                        hasFullResistance = true;
                    }
                    Logger2.log("YolandaDecoderImpl", "本次测量时是否有完整的阻抗测量：" + hasFullResistance + ",阻抗值为：" + resistance);
                    packet = PacketBuilder.buildUserInfo(17, protocolVersion, user);
                    sender.writeData(uuid, packet);

                    sender.onSteadyWeight(weight);

                }
                else if (filteredData[5] == 2) {
                    packet = PacketBuilder.buildAck(protocolVersion, 0x10);
                    sender.writeData(uuid, packet);
                    // Uses the resistance from the last stage-1 packet, or 0 if none arrived.
                    ScaleMeasurement scaleMeasurement =
                            buildMeasurement(weight, Calendar.getInstance().getTime(), resistance, initialResistance,hasFullResistance);
                    scaleMeasurement = calcMeasurement(scaleMeasurement, user);

                    // A repeated final packet is acked again, but completion is reported only once
                    // while the state stays 9.
                    if (state != 9) {
                        setState(9);
                        sender.onMeasurementComplete(scaleMeasurement);
                    }
                }
                break;

            case (byte) 0x14:
                packet = PacketBuilder.buildAck(protocolVersion, 0x14);
                sender.writeData(uuid, packet);
                break;

            default:
                break;

        }
    }

    @Override
    public void sendMeasureParams(UUID uuid, double weight, int impedance, double bodyFat,
                                  int errorCode) {

        // Values are scaled by 10 and split into high and low bytes; for example 72.5 becomes 725
        // = 0x02D5, so high is 2 and low is 0xD5, and digits past the first decimal are dropped by
        // the int cast.
        weight = weight * 10;
        bodyFat = bodyFat * 10;
        int weightHi = (int) weight >> 8;
        int weightLo = (int) weight & 0xff;
        int bodyFatHi = (int) bodyFat >> 8;
        int bodyFatLo = (int) bodyFat & 0xff;

        byte[] command = PacketBuilder.build(
                0x1f,
                protocolVersion,
                16,
                weightHi,
                weightLo,
                impedance,
                bodyFatHi,
                bodyFatLo,
                errorCode);

        sender.writeData(uuid, command);
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] filteredData) {
        // Null packets are dropped before decoding.
        if (filteredData == null) {
            return;
        }
        decodeData(uuid, filteredData);
    }
}
