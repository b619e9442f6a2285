/*
 * Drives the "my page" screen: it binds views, fills the user header by login state, maps clicks
 * to router paths and loads watch history into a list adapter. findAllViews must run first, since
 * every other method reads the view fields it assigns. showItems, showUserInfo and setEvents then
 * configure those views. getHistory requests history, and its callback fills madapter and toggles
 * mListView. Login state is read from DataCache on each call or click, so showUserInfo must run
 * again for a header to reflect a login change.
 */
package com.syvotra.android.leanhub.fragment.mypage

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.leanhub.biz.UserFacade
import com.android.leanhub.biz.VideoFacade
import com.android.leanhub.biz.args.ListCallbackArgs
import com.android.leanhub.biz.args.ListHolder
import com.android.leanhub.data.DataCache
import com.android.leanhub.path.UserPathHelper
import com.android.leanhub.path.VideoPathHelper
import com.android.leanhub.path.VideoType
import com.syvotra.android.leanhub.R
import com.eg.common.ui.adapter.DataListAdapter
import com.eg.common.ui.adapter.ItemBean
import com.eg.common.ui.helper.EventHelper
import com.ej.common.router.Router
import com.ej.common.task.ThreadQueue
import com.ej.net.biz.IRequestListener
import com.ej.net.image.ImageLoadOptions
import com.ej.net.image.ImageLoader

/**
 * The constructor context is nullable and is read only by showConnects for the page title; the
 * other methods take their own Activity argument.
 */
class PageShow(context: Activity?) {

    var pageTop: View? = null
    var bgImg: ImageView? = null
    var bgTop: ImageView? = null
    var imgHead: ImageView? = null
    var iconMore: ImageView? = null
    var personalName: TextView? = null
    var followCount: TextView? = null
    var followMeCount: TextView? = null
    /**
     * Never created here; it must be assigned from outside before getHistory's callback runs,
     * otherwise the safe calls in showHistory drop the items silently.
     */
    var madapter: DataListAdapter? = null
    var mListView: RecyclerView? = null
    var createCentor: View? = null
    var mHistory: View? = null
    var mCollection: View? = null
    var mConnection: View? = null
    var mWish: View? = null
    var mSettings: View? = null
    var mAbout: View? = null

    var tvFans: TextView? = null
    var tvGuanZhu: TextView? = null
    var tvHomepage: TextView? = null

    /**
     * Each click lambda ends in Unit so its type is (View) -> Unit, as setHistoryItem, setItem and
     * EventHelper.interceptOnClick expect.
     */
    private val showAllHistory = {
        it: View ->
        val path = VideoPathHelper.getPathHistoryVideoList()
        Router(path).navigation()
        Unit
    }

    /**
     * Login is checked at click time, so a user who logs in later reaches the collection page
     * without rebinding the listener.
     */
    private val showCollect = {
        it: View ->
        if (DataCache.INSTANCE.isLogin()) {
            Router("/page/collect-video").navigation()
        } else {
            Router("/page/auth_login").navigation()
        }
        Unit
    }

    private val showWish = {
        it: View ->
    }

    private val showSetting = {
        it: View ->
        Router("/page/setting").navigation()
        Unit
    }

    /**
     * The name parameter comes from the constructor context, so with a null context the web page
     * receives a null name.
     */
    private val showConnects = {
        it: View ->
        Router("/page/web")
            .addParams(
                "url",
                "http://help.example/assets/zendesk.html?v=10#key=YOUR_ZENDESK_KEY&locale=zh-cn&title=Web%20Widget%20%E5%AE%9E%E6%97%B6%E5%9C%A8%E7%BA%BF%E4%BA%A4%E8%B0%88"
            )
            .addParams("name", context?.getString(R.string.my_page_connect))
            .navigation()
        Unit
    }

    private val showAbouts = {
        it: View ->
        Router("/page/about").navigation()
        Unit
    }

    /**
     * Shared by the avatar, name and homepage views in setEvents; logged-out users go to the login
     * page instead of their own page.
     */
    private val userDetail = {
        it: View ->
        if (!DataCache.INSTANCE.isLogin()) {
            Router("/page/auth_login").navigation()
        } else {
            Router("/page/my").navigation()
        }
        Unit
    }

    /**
     * Result callback for VideoFacade.videoList. The template from args is set before clearAndAll
     * replaces the items, so the new items use that template; a null args passes a null template.
     */
    private val showHistory = { history: List<ItemBean>, args: ListCallbackArgs? ->
        madapter?.setTemplateGroup(args?.template)
        madapter?.clearAndAll(history)
        // Hide the history list when it is empty
        ThreadQueue.addUiTask {
            // For example, an empty list hides the view (GONE) and a list of three items shows it;
            // the change is posted through ThreadQueue.addUiTask.
            mListView?.visibility = if (history.size == 0) View.GONE else View.VISIBLE
        }
        Unit
    }

    /**
     * Both Int parameters are string resource ids: history becomes the title and gotoAll the
     * description, while the icon is always the "more" drawable. A null view is skipped entirely.
     */
    private fun setHistoryItem(view: View?, history: Int, gotoAll: Int, onClick: (View) -> Unit) {

        view?.apply {
            findViewById<TextView>(R.id.title).setText(history)
            findViewById<ImageView>(R.id.click_icon).setImageResource(R.drawable.my_icon_more)
            findViewById<TextView>(R.id.desc).setText(gotoAll)
        }
        view?.let { EventHelper.interceptOnClick(it, onClick) }
    }

    /**
     * The row must contain R.id.tv_collect and R.id.icon_category, because the lookups are used
     * without null checks.
     */
    private fun setItem(view: View?, txtRes: Int, iconRes: Int, onClick: (View) -> Unit) {

        view?.apply {
            findViewById<TextView>(R.id.tv_collect).setText(txtRes)
            findViewById<ImageView>(R.id.icon_category).setImageResource(iconRes)
        }
        view?.let { EventHelper.interceptOnClick(it, onClick) }
    }

    fun showItems() {
        setHistoryItem(mHistory, R.string.jeeyu_history, R.string.str_homepage, showAllHistory)
        setItem(mCollection, R.string.text_collect, R.drawable.my_icon_collect, showCollect)
        setItem(mWish, R.string.jeeyu_wish, R.drawable.my_icon_wish, showWish)
        setItem(mSettings, R.string.jeeyu_sets, R.drawable.my_icon_set, showSetting)
        setItem(mConnection, R.string.my_page_connect, R.drawable.my_icon_help, showConnects)
        setItem(mAbout, R.string.jeeyu_about, R.drawable.my_icon_about, showAbouts)
    }

    fun showUserInfo(context: Activity) {
        // Three option sets: a blurred, tinted background, a top image with a fallback drawable on
        // error, and a circular avatar with a placeholder.
        val opBg = ImageLoadOptions.Builder().apply {
            crossBlur()
            crossColor(context.resources.getColor(R.color.FFFFFF50))
        }
        val opTop = ImageLoadOptions.Builder().apply {
            error(R.drawable.my_img_bgtop)
        }

        val op = ImageLoadOptions.Builder().apply {
            error(R.drawable.common_img_head52)
            placeholder(R.drawable.common_img_head52)
            circle()
        }

        // When logged in, the counters and links become visible and the images and name come from
        // userDetail. When logged out, they are hidden, the name shows the login prompt and the
        // avatar uses the default drawable.
        if (DataCache.INSTANCE.isLogin()) {

            followCount?.visibility = View.VISIBLE
            followMeCount?.visibility = View.VISIBLE
            tvFans?.visibility = View.VISIBLE
            tvGuanZhu?.visibility = View.VISIBLE
            tvHomepage?.visibility = View.VISIBLE
            iconMore?.visibility = View.VISIBLE
            createCentor?.visibility = View.VISIBLE

            ImageLoader().loadImage(DataCache.INSTANCE.userDetail?.userBg, opBg.build()).into(bgImg)
            ImageLoader().loadImage(DataCache.INSTANCE.userDetail?.userBg, opTop.build()).into(bgTop)

            ImageLoader().loadImage(DataCache.INSTANCE.userDetail?.userIcon, op.build()).into(imgHead)

            personalName?.apply {
                // Falls back to the nick_name string when userDetail or its userName is null.
                text = DataCache.INSTANCE.userDetail?.userName
                    ?: context.resources?.getString(R.string.nick_name)
            }
            tvFans?.setText(R.string.fans)
            tvGuanZhu?.setText(R.string.title_follow)
            tvHomepage?.setText(R.string.str_individualhomepage)
            followCount?.setText(DataCache.INSTANCE.userDetail?.followCount)
            followMeCount?.setText(DataCache.INSTANCE.userDetail?.followMe)
        } else {

            personalName?.setText(R.string.reg_login)

            ImageLoader().loadImage(R.drawable.common_img_head52, op.build()).into(imgHead)

            ImageLoader().loadImage(DataCache.INSTANCE.userDetail?.userBg, opBg.build()).into(bgImg)
            ImageLoader().loadImage(DataCache.INSTANCE.userDetail?.userBg, opTop.build()).into(bgTop)
            followCount?.visibility = View.GONE
            followMeCount?.visibility = View.GONE
            tvFans?.visibility = View.GONE
            tvGuanZhu?.visibility = View.GONE
            tvHomepage?.visibility = View.GONE
            iconMore?.visibility = View.GONE
            createCentor?.visibility = View.GONE
        }
    }

    fun getHistory(isRefresh: Boolean, requestListener: IRequestListener) {
        // The refresh flag and listener travel together in a ListHolder, so VideoFacade gets both
        // along with the showHistory callback.
        val holder = ListHolder().apply {
            isRefreshOperate = isRefresh
            listener = requestListener
        }
        VideoFacade.INSTANCE.videoList(VideoType.History.type, "H", holder, showHistory)
    }

    /**
     * Lookup runs in two stages: top-level views are found from the root view, then header views
     * are searched only inside pageTop. If R.id.top is missing, the header fields keep their
     * previous values, which are null on first use.
     */
    fun findAllViews(view: View?) {

        view?.apply {

            pageTop = findViewById(R.id.top)
            bgImg = findViewById(R.id.bg_img)
            mListView = findViewById(R.id.list_history)
            createCentor = findViewById(R.id.creat)
            mHistory = findViewById(R.id.history)
            mCollection = findViewById(R.id.collect_click)
            mConnection = findViewById(R.id.connect_click)
            mWish = findViewById(R.id.wish_click)
            mSettings = findViewById(R.id.set_click)
            mAbout = findViewById(R.id.about_click)
        }

        pageTop?.apply {

            bgTop = findViewById(R.id.bg_top)
            imgHead = findViewById(R.id.img_header)
            personalName = findViewById(R.id.personal_name)
            followCount = findViewById(R.id.follow_count)
            followMeCount = findViewById(R.id.follow_me_count)
            tvFans = findViewById(R.id.fans)
            tvGuanZhu = findViewById(R.id.tv_guanzhu)

            tvHomepage = findViewById(R.id.homepage)

            iconMore = findViewById(R.id.iconmore)
        }
    }

    /**
     * The fans and follow counters each share a handler with their label view, so tapping either
     * the number or the text opens the same list. Login is checked at click time.
     */
    fun setEvents(context: Activity) {

        imgHead?.let { EventHelper.interceptOnClick(it, userDetail) }

        personalName?.let { EventHelper.interceptOnClick(it, userDetail) }
        tvHomepage?.let { EventHelper.interceptOnClick(it, userDetail) }

        // Uses the Activity passed to this method, not the constructor context.
        createCentor?.let { EventHelper.interceptOnClick(it) { UserFacade.INSTANCE.gotoCreationCenter(context) } }
        mHistory?.let { EventHelper.interceptOnClick(it, showAllHistory) }

        val gotoFans = {
            it: View ->
            if (!DataCache.INSTANCE.isLogin()) {
                Router("/page/auth_login").navigation()
            } else {
                // A null argument is passed to pathFollowMeList, and the resulting path is routed
                // unchanged.
                val path = UserPathHelper.pathFollowMeList(null)
                Router(path).navigation()
            }
            Unit
        }

        followMeCount?.let { EventHelper.interceptOnClick(it, gotoFans) }
        tvFans?.let { EventHelper.interceptOnClick(it, gotoFans) }

        val gotoFollow = {
            it: View ->
            if (!DataCache.INSTANCE.isLogin()) {
                Router("/page/auth_login").navigation()
            } else {
                Router("/page/my_follow_page").navigation()
            }
            Unit
        }

        followCount?.let { EventHelper.interceptOnClick(it, gotoFollow) }
        tvGuanZhu?.let { EventHelper.interceptOnClick(it, gotoFollow) }
    }

    /**
     * Clears the list, row and pageTop references; the header fields such as imgHead and
     * personalName keep theirs.
     */
    fun setNullViews() {
        mListView = null
        createCentor = null
        mHistory = null
        mCollection = null
        mConnection = null
        mWish = null
        mSettings = null
        mAbout = null
        pageTop = null
    }
}
