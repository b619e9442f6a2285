/*
 * A dialog fragment that inflates fragment_video_speed_dlg, finds five speed labels and an image
 * view in onViewCreated, and then attaches click handling to the labels through EventHelper in
 * onStart. The view fields stay null until onViewCreated runs. Because of that, onStart reaches
 * each label through a null check and skips any id that the layout does not contain.
 */
package com.syvotra.android.leanhub.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.leanhub.base.LeanHubDialogFragment
import com.syvotra.android.leanhub.R
import com.eg.common.ui.helper.EventHelper

class VideoSpeedFragment : LeanHubDialogFragment() {

    private var tvSpeedPointFive: TextView? = null
    private var tvSpeedOne: TextView? = null
    private var tvSpeedOneCentTwoFive: TextView? = null
    private var tvSpeedOnePonitFive: TextView? = null
    private var tvSpeedTwo: TextView? = null
    private var imgBack: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_speed_dlg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each findViewById result is stored as-is, so a missing id leaves its field null rather
        // than throwing here.
        tvSpeedPointFive = view.findViewById(R.id.tv_sp0_5)
        tvSpeedOne = view.findViewById(R.id.tv_sp1)
        tvSpeedOneCentTwoFive = view.findViewById(R.id.tv_sp1_25)
        tvSpeedOnePonitFive = view.findViewById(R.id.tv_sp1_5)
        tvSpeedTwo = view.findViewById(R.id.tv_sp2)
        imgBack = view.findViewById(R.id.image)
    }


    override fun onStart() {
        super.onStart()
        // Handlers are attached in onStart, so they are attached again each time the fragment
        // restarts.
        tvSpeedPointFive?.let {
            EventHelper.interceptOnClick(it) {

            }
        }

        tvSpeedOne?.let {
            EventHelper.interceptOnClick(it) {

            }
        }
        tvSpeedOneCentTwoFive?.let {
            EventHelper.interceptOnClick(it) {
            }
        }

        tvSpeedOnePonitFive?.let {
            EventHelper.interceptOnClick(it) {
            }
        }
        tvSpeedTwo?.let {
            EventHelper.interceptOnClick(it) {
            }
        }

    }


}
