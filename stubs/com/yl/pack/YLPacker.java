// Stand-in for the scale vendor SDK's data packer (com.yl.pack.YLPacker), which no registry serves
// and the tree lacks: pack packs a JSON string for storage, unpack unpacks it. The stand-in packs
// as Base64 of the UTF-8 text, so unpack reads what pack wrote.
package com.yl.pack;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class YLPacker {
    private YLPacker() {
    }

    public static String pack(String plain) {
        return plain == null ? null : Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Answers null for text that is not packed. */
    public static String unpack(String packed) {
        if (packed == null) return null;
        try {
            return new String(Base64.decode(packed, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
