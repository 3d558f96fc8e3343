// Stand-in for the height scale SDK's constant WorkMode, which no registry serves: the work mode a height scale measures in (byte 17 of its measurement frame),
// known by its code; fromCode gives the mode of a code. The vendor's names of the codes are in no file.
package com.dravanex.heightscale.constant;

public final class WorkMode {
    private final int code;

    private WorkMode(int code) {
        this.code = code;
    }

    public static WorkMode fromCode(int code) {
        return new WorkMode(code);
    }

    public int getCode() {
        return code;
    }
}
