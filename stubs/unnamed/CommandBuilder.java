// Stand-in for the scale vendor SDK's command builder (called here in package unnamed), which no
// registry serves: a command frame as the decoders read the scale's frames (byte 0 the command,
// byte 1 the frame's length, the values from byte 2). The closing checksum (the low byte of the
// sum of the bytes before it) is the stand-in's own, as no file shows the vendor's.
package unnamed;

public final class CommandBuilder {
    private CommandBuilder() {
    }

    public static byte[] buildCommand(int cmd, int... data) {
        byte[] frame = new byte[data.length + 3];
        frame[0] = (byte) cmd;
        frame[1] = (byte) frame.length;
        int sum = frame[0] + frame[1];
        for (int i = 0; i < data.length; i++) {
            frame[i + 2] = (byte) data[i];
            sum += frame[i + 2];
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    /** The time command: seconds since 2000-01-01 (946656000 s after the Unix epoch) of the time given, low byte first. */
    public static byte[] buildTimeCommand(int model, long timeMillis) {
        long seconds = timeMillis / 1000L - 946656000L;
        return buildCommand(32, model, (int) (seconds & 0xFF), (int) (seconds >> 8 & 0xFF), (int) (seconds >> 16 & 0xFF),
                (int) (seconds >> 24 & 0xFF));
    }

    /** The acknowledgement (command 31) of the scale's frame of this command. */
    public static byte[] buildAck(int model, int cmd) {
        return buildCommand(31, model, cmd);
    }

    /** A frame of the command, a first value (a count, an index or a flag) and the data after it. */
    public static byte[] build(int cmd, int first, int... data) {
        int[] values = new int[data.length + 1];
        values[0] = first;
        System.arraycopy(data, 0, values, 1, data.length);
        return buildCommand(cmd, values);
    }
}
