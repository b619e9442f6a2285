package com.syvotra.android.leanhub.fragment.play

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.android.leanhub.base.LeanHubFragment
import com.android.leanhub.biz.UserFacade
import com.android.leanhub.data.DataCache
import com.android.leanhub.player.AutoPlayConfig
import com.syvotra.android.leanhub.R

/**
 * When lists play videos by themselves: always, on Wi-Fi only, or never. The choice is kept and
 * sent through UserFacade.setPlayConfig, and the list players read it back from DataCache.
 */
class AutoPlayFragment : LeanHubFragment() {

    override fun getPageName(): String = "auto-play"

    override fun getLayoutId(): Int = R.layout.fragment_auto_play

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val group = view.findViewById<RadioGroup>(R.id.auto_play_group)
        group.check(when (DataCache.INSTANCE.getAutoPlayConfig()) {
            AutoPlayConfig.All -> R.id.auto_play_all
            AutoPlayConfig.Wifi -> R.id.auto_play_wifi
            else -> R.id.auto_play_none
        })
        group.setOnCheckedChangeListener { _, checkedId ->
            UserFacade.INSTANCE.setPlayConfig(when (checkedId) {
                R.id.auto_play_all -> AutoPlayConfig.All
                R.id.auto_play_wifi -> AutoPlayConfig.Wifi
                else -> AutoPlayConfig.None
            })
        }
    }
}
