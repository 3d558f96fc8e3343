/*
 * Sends events by packing each one, together with the transport handle, transport name, payload
 * transformer and encoding fixed at construction, into a request. The ResponseDispatcher then
 * handles that request along with the caller's callback.
 */
package unnamed;

final class TransportSender<T> implements TransportSink<T> {

  private final ResponseDispatcher dispatcher;
  private final PayloadTransformer<T, byte[]> transformer;
  private final String transportName;
  private final TransportHandle transport;
  private final Encoding encoder;

  TransportSender(
      TransportHandle transport,
      String transportName,
      Encoding encoder,
      PayloadTransformer<T, byte[]> transformer,
      ResponseDispatcher dispatcher) {
    this.transport = transport;
    this.transportName = transportName;
    this.encoder = encoder;
    this.transformer = transformer;
    this.dispatcher = dispatcher;
  }

  @Override
  public void send(TransportEvent<T> transportEvent, ResponseCallback responseCallback) {
    dispatcher.dispatch(
        TransportRequestBuilder.create()
            .setTransport(this.transport)
            .setEvent(transportEvent)
            .setTransportName(transportName)
            .setTransformer(transformer)
            .setEncoding(encoder)
            .build(),
        responseCallback);
  }

  @Override
  public void sendWithoutCallback(TransportEvent<T> transportEvent) {
    // Each exception reported to this callback goes to ignoreError, whose body is empty, so
    // nothing reacts to the result of a send made this way.
    send(transportEvent,  exception -> ignoreError(exception));
  }

  private static void ignoreError(Exception e) { }
}
