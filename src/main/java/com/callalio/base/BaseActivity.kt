/*
 * Base activity that styles the window's status bar, inflates the subclass layout and then runs
 * the LayoutInitializer hooks during onCreate. Loading dialogs are kept as a stack: showLoading
 * pushes a new dialog, hideLoading dismisses and pops the newest, and onDestroy dismisses whatever
 * is still showing. Child views looked up by id are cached in a lazily created map until
 * clearViewCache empties it.
 */
package com.callalio.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.callalio.util.LoadingDialogUtils
import common.ui.statusbar.StatusBarHelper

abstract class BaseActivity : AppCompatActivity(), LayoutInitializer {

    /**
     * 全屏模式
     */
    private var fullScreen = false

    /**
     * 状态栏是否已设置
     */
    private var statusBarStyled = false

    /**
     * activity中view的缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var loadingDialog: Dialog? = null
    /**
     * Open loading dialogs in the order they were shown; hideLoading always takes from the end.
     */
    private val loadingDialogs = mutableListOf<Dialog?>()

    /**
     * 设置状态栏模式
     */
    @Suppress("DEPRECATION")
    private fun setStatusBarMode() {
        // Full screen drops the title bar, hides the status bar and keeps the screen on; otherwise
        // the status bar stays visible but transparent over the content.
        if (fullScreen) {
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) //全屏
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //屏幕常亮
        } else {
            // On API 23 and up the content draws under a transparent status bar with dark icons
            // (LIGHT_STATUS_BAR). Below 23 the translucent flags are cleared and the layout is
            // kept stable, with no light-icon mode.
            if (Build.VERSION.SDK_INT >= 23) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
                statusBarStyled = true
            } else {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarStyled = true

            }

            // Covers API 21 and 22, where the branch above leaves the colour unset; statusBarColor
            // exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }

    /**
     * 隐藏加载框
     */
    fun hideLoading() {
        if (loadingDialogs.isNotEmpty()) {
            // Closes the newest dialog first. After two showLoading calls, one hideLoading closes
            // the second and leaves the first on screen. On an empty stack it does nothing.
            loadingDialogs[loadingDialogs.size - 1]?.dismiss()
            loadingDialogs.removeLast()
        }
    }

    /**
     * 隐藏键盘
     */
    fun hideSoftInput() {
        // Nothing happens when no view has focus, because the window token comes from the focused
        // view.
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * 初始化状态栏
     */
    open fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarHelper.setup(this)
        }
    }

    /**
     * 显示加载框
     */
    fun showLoading(): Dialog {
        // loadingDialog holds only the newest dialog, and onDestroy dismisses every open one. Each
        // showLoading should be matched by one hideLoading.
        loadingDialog = LoadingDialogUtils.createLoadingDialog(this)
        loadingDialog?.show()
        loadingDialogs.add(loadingDialog)

        return loadingDialog as Dialog
    }

    /**
     * 显示键盘
     */
    fun showSoftInput() {
        currentFocus?.let { focus ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Order matters: window features before setContentView, then data, the first load and the
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarMode()
        initStatusBar()
        setContentView(getContentLayoutId())
        initData()
        loadData()
        initListeners()
    }

    override fun onDestroy() {
        loadingDialogs.forEach {
            it?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        }
        loadingDialogs.clear()
        super.onDestroy()
    }

    /**
     * 查找子View
     *
     * @param id View ID
     * @return View
     */
    open fun findCachedView(id: Int): View? {
        // The map is created on the first lookup. A lookup that finds nothing is stored as null,
        // so the next call searches again. A view that was found comes from the cache until
        // clearViewCache runs.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 清除View缓存
     */
    open fun clearViewCache() {
        // Call this after the content view is replaced; otherwise the cache keeps returning views
        // from the old layout.
        viewCache?.clear()
    }

}
