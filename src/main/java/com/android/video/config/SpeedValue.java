/*
 * Playback speed choices, each carrying its rate multiplier, and a builder that turns them into
 * list items for a speed picker.
 */
package com.android.video.config;

import com.android.video.player.bean.SpeedBean;
import com.eg.common.ui.adapter.ItemBean;

import java.util.ArrayList;
import java.util.List;

public enum SpeedValue {

    Half(0.5F), Normal(1), OneQuartern(1.25F), OneHalf(1.5F), Twice(2);

    /**
     * Starts at 1 but every constant overwrites it through the constructor.
     */
    private float speedTime = 1;

    SpeedValue(float time) {
        speedTime = time;
    }

    /**
     * Items run from fastest to slowest, Twice down to Half, regardless of declaration order.
     */
    public static List<ItemBean> allSpeed() {
        List<ItemBean> data = new ArrayList<>();
        data.add(createItem(Twice));
        data.add(createItem(OneHalf));
        data.add(createItem(OneQuartern));
        data.add(createItem(Normal));
        data.add(createItem(Half));
        return data;
    }

    /**
     * The item's label is the enum constant name, so renaming a constant changes its label.
     */
    private static SpeedBean createItem(SpeedValue value) {
        SpeedBean oneQuartern = new SpeedBean(value.name());
        oneQuartern.setSpeedValue(value);
        return oneQuartern;
    }

    public float getSpeedTime() {
        return speedTime;
    }
}
