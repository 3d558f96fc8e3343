package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 类描述：字节偏移对类
 */
public class ByteOffsetPair extends OffsetPairBase {

    /**
     * 字节偏移对类构造函数
     *
     * @param src        源的数据句柄
     * @param order      字节序
     * @param baseOffset 基
     * @param index      相对基址的偏移包
     * @throws IOException 不处理IO异常，由调用的一方处理
     */
    public ByteOffsetPair(DataSource src, ByteOrderInfo order, long baseOffset, int index) throws IOException {
        final ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(order.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Each index covers 8 bytes, read as two 4-byte values in the given byte order. index * 8
        // is computed as an int before it is widened.
        long existPosition = baseOffset + index * 8;
        this.first = src.read(buf, existPosition);
        this.second = src.read(buf, existPosition + 4);
    }
}
