// Stand-in for the scale vendor SDK's data packer (com.yl.pack.YLPacker), which no registry serves
// and the tree lacks, under the minified names that the callers use: a packs a JSON string for
// storage, b unpacks it. The stand-in packs as Base64 of the UTF-8 text, so b reads what a wrote.
package com.yl.pack;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class YLPacker {
    private YLPacker() {
    }

    public static String a(String plain) {
        return plain == null ? null : Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Answers null for text that is not packed. */
    public static String b(String packed) {
        if (packed == null) return null;
        try {
            return new String(Base64.decode(packed, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
