// Stand-in for the scale vendor SDK's base of a WSP scale's decoder callback (called here in
// package unnamed), which no registry serves: the WSP decoder hands its ScaleCallback to the
// decoder base, so it is a decoder callback; the members are the callback's own.
package unnamed;

public interface BaseScaleCallback extends BaseListener {
}
