/*
 * Gives each kind of list item an integer typeCode. UserVideoLoader passes such a code to
 * ItemBean.addItemType to tag a video row. Each entry holds an explicit code, so the code does not
 * depend on the entry's position in the enum.
 */
package com.android.leanhub.data

import com.android.video.player.bean.type.VideoAdapterType

enum class AdapterItemType(val typeCode: Int) {
    /**
     * Reordering entries leaves every typeCode unchanged. A new entry needs a code that no other
     * entry uses, including the four codes borrowed below.
     */
    None(1),
    Loading(100),
    Padding(101),
    VideoPlayItem(201),
    Comment(202),
    NoMore(203),
    UserHeader(204),
    LoginItem(205),
    Category(206),
    UserFollow(207),
    MimeVideoApplaud(208),
    MimeCommentReply(209),
    ActivityCircleImage(210),
    ActivitySquareImage(213),
    MimeVideoComment(214),
    MimeCommentApplaud(215),
    VideoInfoItem(216),
    FollowMessage(217),
    HScrolling(218),
    UserHScrolling(219),
    MyHeader(220),
    SearchHint(221),
    SearchNone(222),
    MyVideoInfoItem(223),
    FollowTitleItem(224),
    VideoSearchItem(225),
    FollowHintItem(226),
    FollowThemeItem(227),
    VideoPlayPeekItem(228),
    ThemeMessageItem(229),
    SearchUpper(230),
    SearchTheme(231),
    VideoHScrollInfo(232),
    GreyLine(233),
    HistoryVideoH(234),
    HistoryVideoV(235),
    /**
     * These four take their codes from the player's VideoAdapterType. A change to a code there
     * changes the code here, and these values are not checked against the literal codes above.
     */
    VideoSubTitle(VideoAdapterType.SubTitle.typeCode),
    VideoSpeed(VideoAdapterType.Speed.typeCode),
    VideoTrack(VideoAdapterType.Track.typeCode),
    VideoAction(VideoAdapterType.Action.typeCode),
    PopupMenu(236),
    PopupCancel(237),
    PreferenceSelected(238),
    PreferenceTitle(239),
    PreferenceHint(240),
    Wish(241)
}
