/*
 * Supplies the animators to run on a given item view, as an array.
 */
package com.android.video.common.baseAdapter.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
