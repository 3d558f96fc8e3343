package unnamed;

import com.bumptech.glide.load.Option;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Contains common options used in GIF decoding.
 */
public final class GifOptions {
    /**
     * 解析的格式，默认值 DEFAULT
     */
    public static final Option<DecodeFormat> DECODE_FORMAT =
            Option.memory(
                    "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.DEFAULT);

    /**
     * 取消动画，默认值 FALSE
     */
    public static final Option<Boolean> DISABLE_ANIMATION =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
