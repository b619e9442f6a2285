/*
 * Converts the stored integer codes 1 to 3 to auto-play modes and back; `getConfig` returns `None`
 * for any unknown code.
 */
package com.android.leanhub.player;

/**
 * 配置自动播放
 */

public enum AutoPlayConfig {
    All(1), //一直自动播放
    Wifi(2), //只有无线网络才自动播放
    None(3); //不自动播放

    private int type;

    AutoPlayConfig(int type) {
        this.type = type;
    }

    public static AutoPlayConfig getConfig(int type){
        for(AutoPlayConfig items : values()){
            if(items.type == type){
                return items;
            }
        }
        return None;
    }

    public int getType() {
        return type;
    }
}
