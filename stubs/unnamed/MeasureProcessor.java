// Stand-in for the scale vendor SDK's measurement processor (called here in package unnamed), which
// no registry serves: it may replace a result a scale of this address measured (singleBle: the
// scale measures over Bluetooth alone).
package unnamed;

public interface MeasureProcessor {
    ScaleResult adjust(String mac, ScaleResult scaleResult, boolean singleBle);
}
