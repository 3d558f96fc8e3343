/*
 * Builds a TransportSender for a named transport, but only for encodings in the set given at
 * construction; the serializer and dispatcher are shared by every sender it makes.
 */
package unnamed;

import java.util.Set;

final class TransportFactory implements TransportFactoryContract {

    private final Set<Encoding> supportedEncodings;
    private final TransportHandle messageSerializer;
    private final ResponseDispatcher serializerTransformer;

    TransportFactory(final Set<Encoding> supportedEncodings, final TransportHandle messageSerializer, final ResponseDispatcher serializerTransformer) {
        this.supportedEncodings = supportedEncodings;
        this.messageSerializer = messageSerializer;
        this.serializerTransformer = serializerTransformer;
    }

    @Override
    public <T> TransportSink<T> createTransport(final String name, final Class<T> cls, final Encoding encoding, final PayloadTransformer<T, byte[]> transformer) {
        if (supportedEncodings.contains(encoding)) {
            return new TransportSender<T>(messageSerializer, name, encoding, transformer, this.serializerTransformer);
        }
        // For an encoding outside the set, the message names it and the whole supported set, and
        // no sender is built.
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supportedEncodings));
    }
}
