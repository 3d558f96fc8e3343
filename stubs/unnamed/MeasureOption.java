// Stand-in for the scale vendor SDK's height-scale measuring option (called here in package
// unnamed), which no registry serves: the user, work and storage modes a height measurement runs
// in. The built files only pass it on; its modes come with the height scale's decoder.
package unnamed;

public class MeasureOption {
}
