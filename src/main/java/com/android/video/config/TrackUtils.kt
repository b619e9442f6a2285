/*
 * Picks a playable video track out of a player's MediaInfo and turns definition codes into
 * localized labels. Both track pickers first look for a VOD or VIDEO track whose vodDefinition
 * equals the target and which has a play URL. If none is found, they scan all playable tracks and
 * compare them with TrackType.isHighTrack; getSmallIndex also requires isHighTrack(target,
 * candidate), while getLargeIndex does not. getAutoTrack picks a default definition name from the
 * connection type, and the two language methods map SaaS and MTS definition strings to resource
 * text.
 */
package com.android.video.config

import android.content.Context
import android.text.TextUtils

import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.nativeclass.TrackInfo
import com.android.video.R
import com.ej.common.LogAgent
import com.ej.net.utils.NetHelper

import java.util.Locale

object TrackUtils {

    private val tag = "TrackUtils"

    fun getAutoTrack(context: Context): String {
        // A Wi-Fi connection yields the SD name, and any other connection state yields the LD
        // name.
        return if (NetHelper.isWifiConnected(context)) TrackType.SD.name else TrackType.LD.name
    }

    fun getSmallIndex(mediaInfo: MediaInfo?, target: String): TrackInfo? {
        var trackInfo: TrackInfo? = null
        mediaInfo?.trackInfos?.let { trackInfos ->
            for (soureString in trackInfos) {
                if (soureString.type == TrackInfo.Type.TYPE_VOD || soureString.type == TrackInfo.Type.TYPE_VIDEO) {
                    if (soureString.vodDefinition == target) {
                        if (!TextUtils.isEmpty(soureString.vodPlayUrl)) {
                            trackInfo = soureString
                            LogAgent.d(tag, soureString.vodDefinition + "-" + soureString.index.toString())
                            break
                        }
                    }
                }
            }

            // In the fallback, the first playable track becomes the initial pick, so trackInfo is
            // already non-null before any isHighTrack comparison runs. A later playable track
            // replaces it only when isHighTrack(candidate, current) and isHighTrack(target,
            // candidate) both hold. If no track has a play URL, the result stays null.
            if (trackInfo == null) {
                for (soureString in trackInfos) {
                    if (soureString.type == TrackInfo.Type.TYPE_VOD || soureString.type == TrackInfo.Type.TYPE_VIDEO) {
                        if (trackInfo == null && !TextUtils.isEmpty(soureString.vodPlayUrl)) {
                            trackInfo = soureString
                        }
                        if (!TextUtils.isEmpty(soureString.vodPlayUrl)
                                && TrackType.isHighTrack(soureString.vodDefinition, trackInfo?.vodDefinition)
                        ) {
                            if (TrackType.isHighTrack(target, soureString.vodDefinition)) {
                                trackInfo = soureString
                                LogAgent.d(tag, soureString.vodDefinition + ":" + soureString.index.toString())
                            }
                        }
                    }
                }
            }
        }
        // The result is also null when mediaInfo or its trackInfos is null.
        return trackInfo
    }

    fun getLargeIndex(mediaInfo: MediaInfo?, target: String): TrackInfo? {
        var trackInfo: TrackInfo? = null
        mediaInfo?.trackInfos?.let { trackInfos ->
            for (soureString in trackInfos) {
                if (soureString.type == TrackInfo.Type.TYPE_VOD || soureString.type == TrackInfo.Type.TYPE_VIDEO) {
                    if (soureString.vodDefinition == target) {
                        //只筛选有播放地址的清晰度
                        if (!TextUtils.isEmpty(soureString.vodPlayUrl)) {
                            trackInfo = soureString
                            break
                        }
                    }
                }
            }

            // The initial pick is made the same way as in getSmallIndex, but there is no check
            // against the target. Each playable track that isHighTrack ranks over the current pick
            // replaces it.
            if (trackInfo == null) {
                for (soureString in trackInfos) {
                    if (soureString.type == TrackInfo.Type.TYPE_VOD || soureString.type == TrackInfo.Type.TYPE_VIDEO) {
                        if (trackInfo == null && !TextUtils.isEmpty(soureString.vodPlayUrl)) {
                            trackInfo = soureString
                        }
                        if (!TextUtils.isEmpty(soureString.vodPlayUrl)
                                && TrackType.isHighTrack(soureString.vodDefinition, trackInfo?.vodDefinition)
                        ) {
                            trackInfo = soureString
                        }
                    }
                }
            }
        }
        return trackInfo
    }


    ///// for saas
    fun getSaasLanguage(context: Context, quality: String?): String {
        // String?.equals is null-safe, so a null quality matches nothing and, like any unknown
        // name, gets the od_definition label. H2K and H4K are compared through getName() rather
        // than name.
        return if (quality.equals(TrackType.FD.name)) {
            context.getString(R.string.fd_definition)
        } else if (quality.equals(TrackType.LD.name)) {
            context.getString(R.string.ld_definition)
        } else if (quality.equals(TrackType.SD.name)) {
            context.getString(R.string.sd_definition)
        } else if (quality.equals(TrackType.HD.name)) {
            context.getString(R.string.hd_definition)
        } else if (quality.equals(TrackType.H2K.getName())) {
            context.getString(R.string.k2_definition)
        } else if (quality.equals(TrackType.H4K.getName())) {
            context.getString(R.string.k4_definition)
        } else if (quality.equals(TrackType.OD.name)) {
            context.getString(R.string.od_definition)
        } else {
            context.getString(R.string.od_definition)
        }
    }

    //// for mts
    fun getMtsLanguage(context: Context, quality: String?): String? {
        var str: String? = null
        // The checks use contains on the upper-cased value, so their order matters. XLD is tested
        // before LD because "XLD" contains "LD", and FHD is tested before HD for the same reason.
        // A null or unmatched quality returns null.
        if (quality?.uppercase(Locale.getDefault())?.contains("XLD") == true) {
            str = context.getString(R.string.mts_xld_definition)
            if (quality.contains("_")) {
                // Only the part between the first and second underscore is appended. For example,
                // "xld_720" gives the XLD label plus "_720", and "LD_a_b" gives the LD label plus
                // "_a".
                str = str + "_" + quality.split("_".toRegex()).toTypedArray()[1]
            }
        } else if (quality?.uppercase(Locale.getDefault())?.contains("LD") == true) {
            str = context.getString(R.string.mts_ld_definition)
            if (quality.contains("_")) {
                str = str + "_" + quality.split("_".toRegex()).toTypedArray()[1]
            }
        } else if (quality?.uppercase(Locale.getDefault())?.contains("SD") == true) {
            str = context.getString(R.string.mts_sd_definition)
            if (quality.contains("_")) {
                str = str + "_" + quality.split("_".toRegex()).toTypedArray()[1]
            }
        } else if (quality?.uppercase(Locale.getDefault())?.contains("FHD") == true) {
            str = context.getString(R.string.mts_fhd_definition)
            if (quality.contains("_")) {
                str = str + "_" + quality.split("_".toRegex()).toTypedArray()[1]
            }
        } else if (quality?.uppercase(Locale.getDefault())?.contains("HD") == true) {
            str = context.getString(R.string.mts_hd_definition)
            if (quality.contains("_")) {
                str = str + "_" + quality.split("_".toRegex()).toTypedArray()[1]
            }
        }
        return str
    }
}
