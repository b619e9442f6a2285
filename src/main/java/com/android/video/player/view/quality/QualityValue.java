/*
 * Constant string codes for video quality levels, from low, standard and high through 2K and 4K,
 * plus fluent and original.
 */
package com.android.video.player.view.quality;

public class QualityValue {

    public static final String QUALITY_INVALIDATE = "";

    /**
     * 低清LD
     */
    public static final String QUALITY_LOW = "LD";

    public static final String QUALITY_STAND = "SD";

    public static final String QUALITY_HIGH = "HD";

    public static final String QUALITY_2K = "2K";

    public static final String QUALITY_4K = "4K";

    public static final String QUALITY_FLUENT = "FD";

    public static final String QUALITY_ORIGINAL = "OD";
}
