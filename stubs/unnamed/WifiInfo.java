// Stand-in for the scale vendor SDK's Wi-Fi setting packet a WSP scale reports (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class WifiInfo {
}
