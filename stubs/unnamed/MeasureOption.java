// Stand-in for the scale vendor SDK's height-scale measuring option (called here in package
// unnamed), which no registry serves: the user, work and storage modes a height measurement runs
// in. The built files only pass it on; its modes come with the height scale's decoder.
package unnamed;

public class MeasureOption {
    private com.dravanex.heightscale.constant.UserMode userMode;
    private com.dravanex.heightscale.constant.WorkMode workMode;
    private com.dravanex.heightscale.constant.StorageMeaMode storageMode;

    public MeasureOption(com.dravanex.heightscale.constant.UserMode userMode,
            com.dravanex.heightscale.constant.WorkMode workMode,
            com.dravanex.heightscale.constant.StorageMeaMode storageMode) {
        this.userMode = userMode;
        this.workMode = workMode;
        this.storageMode = storageMode;
    }
}
