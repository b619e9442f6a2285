/*
 * Hosts an image grid fragment for picking images and keeps the chosen paths in selectedPaths. The
 * fragment reports each pick, unpick and confirmation through the ImageGridCallback methods, which
 * update the list and refresh the submit button. The list is saved in onSaveInstanceState and
 * restored in onCreate. On first creation it is seeded from the intent and handed to the
 * fragment's arguments. The home menu item ends with RESULT_CANCELED, and a confirmation returns
 * the list under "select_result" with RESULT_OK.
 */
package com.eg.common.ui.selector.form

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.base.util.AnimatorHelper
import app.selector.grid.BackClickListener
import app.selector.grid.ImageGridFragment
import app.selector.grid.SubmitClickListener
import app.selector.model.PickParams
import app.selector.model.SelectMode
import com.eg.common.ui.R

/**
 * 图片选择界面
 */
open class ImageSelectorActivity : BaseActivity(), ImageGridFragment.ImageGridCallback {
    /**
     * The value 0 matches the platform's Activity.RESULT_CANCELED, so callers can compare against
     * either.
     */
    companion object {
        //返回码
        const val RESULT_CANCELED = 0
    }

    /**
     * 选择参数
     */
    private var pickParams: PickParams? = null

    /**
     * 提交按钮
     */
    private lateinit var submitButton: TextView

    /**
     * 图片列表Fragment
     */
    private lateinit var imageGridFragment: ImageGridFragment

    /**
     * 已选择图片
     */
    private var selectedPaths = arrayListOf<String>()

    /**
     * 返回点击监听
     */
    private val backClickListener = BackClickListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated layout picks up the
        // picker style.
        setTheme(R.style.Style_Image_Picker)
        setContentView(R.layout.activity_imge_select_default)
        //先设置ToolBar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is looked up as optional, and the debounced back handler is attached only
        // when it exists.
        if (toolbar != null) {
            //关联ToolBar
            setSupportActionBar(toolbar)
            //取出返回按钮
            val backButton = toolbar.findViewById<View>(R.id.toolbar_left_button)
            //为按钮设置点击事件（300毫秒防重复点击）
            AnimatorHelper.setOnClickWithDebounce(backButton, 300L, backClickListener)
        }
        // Preselected paths are read only in MULTI mode, so in any other mode selection starts
        // empty on first creation.
        val intentArgs = intent
        //取出参数
        pickParams = intentArgs.getParcelableExtra("pick_params")
        //多选时读取默认图片列表
        if (savedInstanceState != null) {
            // Restored state takes priority over the intent's defaults, so a recreated screen
            // keeps the user's current picks instead of reverting to the defaults.
            val saved = savedInstanceState.getStringArrayList("selected_paths")
            if (saved != null) {
                selectedPaths.addAll(saved)
            }
        } else if (pickParams?.selectMode == SelectMode.MULTI && intentArgs.hasExtra("default_list")) {
            //添加默认图片列表
            val list = intentArgs.getStringArrayListExtra("default_list")
            if (list != null) {
                selectedPaths.addAll(list)
            }
        }
        // The submit button is shown and wired only in MULTI mode, and it is disabled while
        // nothing is picked.
        if (pickParams?.selectMode == SelectMode.MULTI) {
            //多选支持提交
            val submit = getString(R.string.mis_action_done)
            val submitClickListener = SubmitClickListener(this)
            //设置并显示确认按钮
            val submitButton = toolbar.findViewById<View>(R.id.toolbar_right_button)
            submitButton?.visibility = View.VISIBLE
            //设置点击事件
            AnimatorHelper.setOnClickWithDebounce(submitButton, 300L, submitClickListener)
            if (submitButton is TextView) {
                submitButton.text = submit
            }
            this.submitButton = submitButton as TextView
            //改变按钮状态和文字
            updateSubmitButton(selectedPaths)
        }
        //首次创建时添加图片列表
        if (savedInstanceState == null) {
            //设置Bundle
            val bundle = Bundle()
            // The fragment receives the pick parameters and the current selection through its
            // arguments bundle.
            bundle.putParcelable("max_select_count", pickParams)
            bundle.putStringArrayList("default_list", selectedPaths)
            //初始化图片列表
            imageGridFragment = ImageGridFragment()
            imageGridFragment.arguments = bundle
            val supportFragmentManager = supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            // This runs only on first creation, because the fragment manager re-adds the fragment
            // itself on recreation, and adding it here again would stack a second grid.
            transaction.add(R.id.image_grid, imageGridFragment).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is read back under the same key in onCreate.
        outState.putStringArrayList("selected_paths", selectedPaths)
    }

    /**
     * 设置提交按钮
     */
    private fun updateSubmitButton(selectedItems: ArrayList<String>) {
        val buttonTitle: String
        val totalCount: Int
        //还没有选择
        if (selectedItems.size <= 0) {
            totalCount = 0
            buttonTitle = getString(R.string.mis_action_done)
            submitButton.setText(R.string.mis_action_done)
            updateSubmitButtonStatus(false)
        } else {
            totalCount = selectedItems.size
            // 已有选择
            buttonTitle = getString(R.string.mis_action_done)
            updateSubmitButtonStatus(true)
        }
        // The label is built from the format string with the done text, the count and the fixed
        // value 9. For example, three picks pass the done label, 3 and 9.
        submitButton.text = getString(
            R.string.mis_action_button_string,
            buttonTitle,
            totalCount,
            9
        )
    }

    /**
     * 更新提交按钮状态
     */
    private fun updateSubmitButtonStatus(enable: Boolean) {
        submitButton.isEnabled = enable
    }

    /**
     * 图像选中回调
     */
    override fun onImageSelected(path: String) {
        //未包含指定数据则直接添加
        if (!selectedPaths.contains(path)) {
            // The contains check skips a path that is already in the list, so a repeated callback
            // for the same path does not raise the count.
            selectedPaths.add(path)
        }
        updateSubmitButton(selectedPaths)
    }

    /**
     * This appends the path and returns the whole list at once, closing the screen.
     */
    override fun onImageConfirmed(path: String) {
        val intent = Intent()
        selectedPaths.add(path)
        intent.putStringArrayListExtra("select_result", selectedPaths)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 图像取消选中回调
     */
    override fun onImageDeselected(path: String) {
        // Removing a path that is absent changes nothing, but the button is refreshed either way.
        selectedPaths.remove(path)
        updateSubmitButton(selectedPaths)
    }

    /**
     * 菜单点击
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This is the action bar's up/home button, which the toolbar reaches through
        // setSupportActionBar.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
