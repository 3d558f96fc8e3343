// Stand-in for the height scale SDK's constant UserMode, which no registry serves: the user mode a height scale measures in (byte 16 of its measurement frame),
// known by its code; fromCode gives the mode of a code. The vendor's names of the codes are in no file.
package com.dravanex.heightscale.constant;

public final class UserMode {
    private final int code;

    private UserMode(int code) {
        this.code = code;
    }

    public static UserMode fromCode(int code) {
        return new UserMode(code);
    }

    public int getCode() {
        return code;
    }
}
