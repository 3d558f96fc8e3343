// Stand-in for the scale vendor SDK's device context (called here in package unnamed), which no
// registry serves: the connected scale a decoder works for. The built files only hand it to the
// decoder base; its members come with the decoders that read them.
package unnamed;

public class DeviceContext {
}
