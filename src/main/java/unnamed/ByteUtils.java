/*
 * Static helpers for the byte encoding used by the rest of the program. They turn bytes into
 * unsigned integers, scaled doubles, hex text and character strings, and turn values back into
 * bytes. buildPacket flattens mixed byte, int, array and list arguments, then adds a length byte
 * and a trailing sum byte. splitBytes cuts a buffer into a head chunk followed by fixed-size
 * chunks, and buildUuid builds a UUID from a colon-separated MAC address. There are no fields, so
 * calls share no state; the one-line methods at the end delegate to earlier ones under other
 * names.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ByteUtils {

    /**
     * 字节数组转字符串
     */
    public static String bytesToString(byte buf[]) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < buf.length; index++) {
            // Each byte becomes one char by sign extension. Bytes 0x00 to 0x7F map to ASCII, while
            // 0x80 (-128) becomes U+FF80 rather than U+0080. A null buf throws.
            stringBuffer.append((char) buf[index]);
        }
        return stringBuffer.toString();
    }

    /**
     * 组装前缀uuid
     */
    public static UUID buildUuid(String mac, String end, int head) {

        // Null or empty input, or a MAC that does not split into exactly six colon-separated
        // parts, gives null after a warning.
        if (TextUtils.isEmpty(mac)) {
            Logger.warn("ConvertUtils", "buildUuid时mac为空");
            return null;
        }

        String[] mMac = mac.split(":");
        if (mMac == null || mMac.length != 6) {
            Logger.warn("ConvertUtils", "buildUuid时mac数据异常:" + mac);
            return null;
        }

        // The hex text is "fefe", then the MAC parts in reverse order, end, the head as two hex
        // digits, and ten zeros. With a four-character end that is 4+12+4+2+10 = 32 digits, the
        // length a UUID needs. For example, "AA:BB:CC:DD:EE:FF", end "0000" and head 5 give
        // "fefeFFEEDDCCBBAA000005" followed by ten zeros.
        String fistStr = "fefe";
        for (int index = mMac.length - 1; index >= 0; index--) {
            fistStr += mMac[index];
        }
        fistStr += end;
        // toHexString gives no padding, so values 0 to 15 are padded to two digits. Values above
        // 255 give three or more digits, and a negative head gives eight, which lengthens the
        // string.
        String headStr = Integer.toHexString(head);
        if (headStr.length() == 1) {
            headStr = "0" + headStr;
        }
        String ontStr = "0000000000";
        fistStr += headStr + ontStr;

        // A result shorter than 20 characters comes back as an empty string, and the method then
        // returns null.
        String st = ByteUtils.formatUuid(fistStr);

        if (TextUtils.isEmpty(st)) {
            return null;
        }

        Logger.info("ConvertUtils", "buildUuid时数据为:" + st);

        UUID uuid = null;
        // UUID.fromString throws IllegalArgumentException on malformed text; it is caught and
        // logged, and null is returned.
        try {
            uuid = UUID.fromString(st);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("ConvertUtils", "buildUuid时总数据异常:" + fistStr);

        }

        return uuid;
    }

    public static int bytesToInt(byte one, byte two) {
        // Big-endian unsigned 16-bit value: masking with 0xFF undoes sign extension, so bytes 0x12
        // and 0xFF give 0x12FF = 4863.
        return (((one & 0x000000FF) << 8) + (two & 0x000000FF));
    }

    public static double bytesToDouble(byte num1, byte num2, double factor) {
        // Same big-endian unsigned value as bytesToInt, before it is multiplied by factor.
        int raw = (((num1 & 0x000000FF) << 8) + (num2 & 0x000000FF));
        String pattern;
        // Exact double comparison picks one decimal only for a factor of exactly 0.1; every other
        // factor rounds to two decimals.
        if (factor == 0.01) {
            pattern = "%.2f";
        } else if (factor == 0.1) {
            pattern = "%.1f";
        } else {
            pattern = "%.2f"; // 默认使用这个
        }
        // Rounding happens through text, and Locale.US keeps a dot as the decimal mark so
        // parseDouble accepts it. For bytes 0x01 and 0x2C with factor 0.1, raw is 300, 300*0.1
        // formats as "30.0", and the result is 30.0.
        String result = String.format(Locale.US, pattern, raw * factor);
        double value = Double.parseDouble(result);
        return value;
    }


    /**
     * 无符合byte转int
     */
    public static int unsignedByte(byte data) {
        // Removes sign extension, so byte -1 gives 255.
        return (0x000000FF & (data));
    }

    /**
     * 无符号短整型
     */
    public static int unsignedShort(byte one, byte two) {

        // Same big-endian computation as bytesToInt.
        return (((one & 0x000000FF) << 8) + (two & 0x000000FF));
    }

    /**
     * byte[] 转int[]
     */
    public static int[] toIntArray(byte[] b) {
        // Null gives null. Unlike unsignedByte, each byte is sign-extended, so 0xFF becomes -1.
        if (null == b) return null;

        int[] data = new int[b.length];

        int index = 0;
        for (byte bd : b) {
            data[index++] = (int) bd;
        }
        return data;
    }

    static public long bytesToUnsignedInt(byte one, byte two, byte three,
                                          byte four) {

        // Big-endian. Only the top byte is cast to long before its 24-bit shift, so a top byte of
        // 0x80 or more stays positive; the smaller shifts fit in an int. Bytes FF FF FF FF give
        // 4294967295.
        return (((long) (one & 0x000000FF) << 24) + ((two & 0x000000FF) << 16)
                + ((three & 0x000000FF) << 8) + (four & 0x000000FF));
    }

    /**
     * byte数组转16进制显示
     */
    public static String toHexString(byte[] data) {

        if (data == null || data.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Each byte is written as two uppercase hex digits plus a space, including after the
            // last byte, so {0x0A, -1} gives "0A FF ".
            sb.append(String.format("%02X ", b));
        }

        return sb.toString();
    }

    static public byte[] buildPacket(Object... data) {
        // The first flattened byte stays at index 0 and index 1 holds the total length cast to
        // byte. The remaining bytes start at index 2, and the final byte receives the sum.
        // Arguments (0x10, 0x01, 0x02) give 10 05 01 02 18. With no arguments toBytes returns
        // null, and d.length throws.
        byte[] d = toBytes(data);
        byte[] packet = new byte[d.length + 2];
        packet[0] = d[0];
        packet[1] = (byte) packet.length;
        System.arraycopy(d, 1, packet, 2, d.length - 1);
        // the last byte accumulates the sum of all preceding bytes
        for (int i = 0, len = packet.length - 1; i < len; i++) {
            // Each += narrows back to byte, so the sum wraps modulo 256.
            packet[len] += packet[i];
        }
        return packet;
    }

    /**
     * @return 字节
     */
    public static byte[] intToBytes(int nInt, int nByte) {
        // Big-endian, keeping the low nByte bytes: intToBytes(0x1234, 3) gives 00 12 34. For nByte
        // above 4, Java takes shift distances modulo 32, so the leading bytes repeat low bytes
        // instead of being zero.
        byte[] nRet = new byte[nByte];
        for (int i = 0; i < nRet.length; i++) {
            int p = nByte - i - 1;
            nRet[p] = (byte) (nInt >> (i * 8) & 0xFF);
        }
        return nRet;
    }

    public static byte[] listToByteArray(List<Byte> bList) {
        // Null or empty lists give null, not an empty array, and a null element throws when it is
        // unboxed.
        if (bList == null || bList.isEmpty()) {
            return null;
        }
        int size = bList.size();
        byte rst[] = new byte[size];
        for (int i = 0; i < size; i++) {
            rst[i] = bList.get(i);
        }
        return rst;
    }

    public static byte[] boxedListToByteArray(List<Byte> bList) {
        // Same behaviour as listToByteArray.
        if (bList == null || bList.isEmpty()) {
            return null;
        }
        int size = bList.size();
        byte rst[] = new byte[size];
        for (int i = 0; i < size; i++) {
            rst[i] = bList.get(i);
        }
        return rst;
    }

    static public byte[] toBytes(Object... data) {
        // Arguments are flattened in order. Integer and int values keep only their low eight bits,
        // so 300 becomes 44, and arrays are expanded element by element. A List may hold only Byte
        // or Integer elements; any other argument type, including null, throws RuntimeException.
        // An empty result comes back as null.
        List<Byte> bytes = new ArrayList<>();
        for (Object o : data) {
            if (o instanceof Byte) {
                bytes.add((Byte) o);
            } else if (o instanceof Integer) {
                bytes.add((byte) (int) (Integer) o);
            } else if (o instanceof byte[]) {
                for (byte i : (byte[]) (o)) {
                    bytes.add(i);
                }
            } else if (o instanceof Byte[]) {
                bytes.addAll(Arrays.asList((Byte[]) (o)));
            } else if (o instanceof int[]) {
                for (int i : (int[]) (o)) {
                    bytes.add((byte) i);
                }
            } else if (o instanceof Integer[]) {
                for (Integer i : (Integer[]) (o)) {
                    bytes.add(i.byteValue());
                }
            } else if (o instanceof List) {
                for (int i = 0; i < ((List) o).size(); i++) {
                    Object o2 = ((List) o).get(i);
                    if (o2 instanceof Byte) {
                        bytes.add((Byte) o2);
                    } else if (o2 instanceof Integer) {
                        Integer a = (Integer) o2;
                        Byte b = a.byteValue();
                        bytes.add(b);
                    } else {
                        throw new RuntimeException();
                    }
                }
            } else {
                throw new RuntimeException();
            }
        }
        return listToByteArray(bytes);
    }


    static public long bytesToLong(byte one, byte two, byte three, byte four) {

        // Little-endian, unlike bytesToUnsignedInt: the first argument is the least significant
        // byte, so 01 00 00 00 gives 1.
        return ((long) (one & 0xff) << 0) | ((long) (two & 0xff) << 8) | ((long) (three & 0xff) << 16) | ((long) (four & 0xff) << 24);
    }

    /**
     * 将一个long值转换成长度为4的byte数组
     */
    static public byte[] longToBytes(long n) {
        // Little-endian counterpart of bytesToLong; bits above the low 32 are dropped.
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 0 & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        return b;
    }

    /**
     * 拆分数据
     *
     * @param array 数组
     * @param len   头长度
     */
    public static ArrayList<byte[]> splitBytes(byte[] array, int len, int slineLen) {

        // The first chunk holds len bytes, the middle chunks hold slineLen bytes each, and the
        // last holds the remainder. For 50 bytes, len 20 and slineLen 16: count = 30/16+1 = 2,
        // plus one for the leftover 14, giving chunks of 20, 16 and 14. An array no longer than
        // len is returned as the single element itself, not a copy.
        int count = 1;
        if (array.length > len) {
            count = (array.length - len) / slineLen + 1;

            if ((array.length - len) % slineLen != 0) {
                count++;
            }

        }

        ArrayList<byte[]> bytes = new ArrayList<>(count);
        if (count == 1) {
            bytes.add(array);
            return bytes;
        }

        int index = 0;
        for (int i = 0; i < count; i++) {

            int size = slineLen;
            if (i == 0) {
                size = len;
            } else if ((i == count - 1)) {
                // Because i is at least 1 here, this equals i - 1; earlier chunks used len plus
                // (i-1)*slineLen bytes.
                size = array.length - len - Math.abs(i - 1) * slineLen;
            }

            byte[] temp = new byte[size];

            Logger.warn("ConvertUtils", "splitArray--size:" + size);
            System.arraycopy(array, index, temp, 0, size);
            bytes.add(temp);
            index += size;
        }

        return bytes;
    }

    public static String formatDecimal(double value, int count) {


        // Infinities give "0". NaN is not caught, and BigDecimal.valueOf throws
        // NumberFormatException for it.
        if (value == Double.NEGATIVE_INFINITY ||
                value == Double.POSITIVE_INFINITY) {
            return "0";
        }

        BigDecimal b = BigDecimal.valueOf(value);

        // RoundingMode.DOWN truncates toward zero: 2.789 with count 2 gives "2.78", and -2.789
        // gives "-2.78".
        return b.setScale(count, RoundingMode.DOWN).toString();
    }

    public static byte[] stringToBytes(String str) {

        // Each char is narrowed to its low byte, so characters above U+00FF lose their high bits.
        // A null str throws.
        char[] data = str.toCharArray();
        byte[] temp = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            temp[i] = (byte) data[i];
        }

        return temp;
    }

    public static String formatUuid(String str) {
        String temp = "";
        if (TextUtils.isEmpty(str) || str.length() < 20) {
            Logger.warn("ConvertUtils", "strToUuid时数据异常:" + str);
            return temp;
        }
        StringBuilder sb = new StringBuilder(str);
        // Dashes go at positions 8, 13, 18 and 23 of the growing string, the 8-4-4-4-12 layout for
        // a 32-character input.
        sb.insert(8, "-");
        sb.insert(13, "-");
        sb.insert(18, "-");
        sb.insert(23, "-");
        return sb.toString();
    }

    public static int swapBits(int pos1, int pos2, int n) {
        // Nothing changes unless the two bits differ; then the set bit is cleared and the other
        // bit is set. swapBits(0, 2, 0b001) gives 0b100.
        int pos1Val = (n >> pos1) & 1;
        int pos2Val = (n >> pos2) & 1;

        if (pos1Val == pos2Val) return n;
        else if (pos1Val == 1) {
            return (n & (~(1 << pos1))) | (1 << pos2);
        } else {
            return (n & (~(1 << pos2))) | (1 << pos1);
        }

    }

    public static double bytesToScaledValue(byte num1, byte num2, double factor) { return bytesToDouble(num1, num2, factor); }

    public static String bytesToHexString(byte[] data) { return toHexString(data); }

    public static byte[] toByteArray(List<Byte> bList) { return listToByteArray(bList); }

    /**
     * Delegates to stringToBytes, so "0A" becomes the character bytes 0x30 0x41, not the single
     * byte 0x0A.
     */
    public static byte[] hexToBytes(String str) { return stringToBytes(str); }

    public static int toUnsignedInt(byte data) { return unsignedByte(data); }

    public static ArrayList<byte[]> split(byte[] array, int len, int slineLen) { return splitBytes(array, len, slineLen); }
}
