/*
 * Video quality levels declared from lowest to highest, each with a code and a display label, plus
 * a rank comparison between two codes.
 */
package com.android.video.config;

public enum TrackType {

    FD("FD", "流畅"), LD("LD", "标清"), SD("SD", "高清"), HD("HD", "超清"), H2K("2K", "2K"), H4K("4K", "4K"), OD("OD", "原画");

    private String name;
    private String desc;

    TrackType(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Rank is the position in the fixed array, matched case-insensitively, and an unknown code
     * ranks 0 like FD. For example ("sd", "ld") gives 2 > 1, true; an unknown comparison value is
     * never higher, and equal ranks return false.
     */
    public static boolean isHighTrack(String comparisonValue, String baseValue) {
        TrackType[] trackTypes = {FD, LD, SD, HD, H2K, H4K, OD};
        int bv = 0;
        int cv = 0;
        for (int i = 0; i < trackTypes.length; i++) {
            if (trackTypes[i].getName().equalsIgnoreCase(comparisonValue)) {
                cv = i;
                break;
            }
        }

        for (int i = 0; i < trackTypes.length; i++) {
            if (trackTypes[i].getName().equalsIgnoreCase(baseValue)) {
                bv = i;
                break;
            }
        }
        return cv > bv;
    }

    String getName() {
        return name;
    }
}
