// Stand-in for the height scale SDK's constant StorageMeaMode, which no registry serves: the measure mode of a height scale's stored record (byte 17 of its stored frame),
// known by its code; fromCode gives the mode of a code. The vendor's names of the codes are in no file.
package com.dravanex.heightscale.constant;

public final class StorageMeaMode {
    private final int code;

    private StorageMeaMode(int code) {
        this.code = code;
    }

    public static StorageMeaMode fromCode(int code) {
        return new StorageMeaMode(code);
    }

    public int getCode() {
        return code;
    }
}
