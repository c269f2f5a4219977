/*
 * Builds the personal-center screen and routes its taps to other screens, with login state from
 * ZxxkApplication.isLogin() deciding each branch. loadData and refreshData read the cached user
 * info and user setting to fill the header, membership banner, preference line and counts, or
 * reset them to logged-out values. Taps go through two shared listeners, and one of them starts a
 * login first. Login runs either as a one-key flow, whose auth page is adjusted through
 * MyAuthActivityCallbacks, or as mobile login. Local broadcasts for login, logout and setting
 * changes rerun the loaders, and LiveData observers registered in initData and repeatFun carry
 * view-model results back.
 */
package com.callalio.page.main.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amap.api.location.AMapLocation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenmetia.sdk.onekeylogin.CTUAuthLoginActivityCallbacks
import com.fenmetia.sdk.onekeylogin.OneKeyLoginManager
import com.google.gson.reflect.TypeToken
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.model.Information
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseLocationFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.NearbyInfoBean
import com.callalio.bean.ThirdLoginQqBody
import com.callalio.bean.ThirdLoginWeixinBody
import com.callalio.bean.UserInfoBean
import com.callalio.bean.UserSettingBean
import com.callalio.page.common.CustomScannerActivity
import com.callalio.page.infopage.TaAttentionActivity
import com.callalio.page.infopage.UserInfoPageActivity
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.discover.MessageCenterActivity
import com.callalio.page.main.feedback.FeedbackListActivity
import com.callalio.page.main.feedback.FeedbackTypeFirstActivity
import com.callalio.page.main.mine.bean.MineBeanActivity
import com.callalio.page.main.mine.download.MyDownloadActivity
import com.callalio.page.main.mine.history.MineHistoryActivity
import com.callalio.page.main.mine.order.MineOrderActivity
import com.callalio.page.main.recommend.NearbyPaperActivity
import com.callalio.util.CommonUtils
import com.callalio.util.DateUtils
import com.callalio.util.FileLastModifiedComparator
import com.callalio.util.JsonUtil
import com.callalio.util.OneKeyLoginThemeBuilder
import com.callalio.util.PermissionHelper
import com.callalio.util.CacheUtils
import com.callalio.util.c.UserCache
import com.callalio.util.encoder.AesEncoder
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.LibraryViewModel
import com.callalio.viewmodel.UserCenterViewModel
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Views are looked up by id through requireView() each time they are used. Every method here that
 * touches views must therefore run only while the fragment's view exists. onLocationReceived is
 * the override that receives AMapLocation fixes.
 */
class MineFragment : BaseLocationFragment() {
    /**
     * Created lazily as one instance, so the object registered in onCreateView is the same one
     * unregistered in onDestroy. LocalBroadcastManager matches receivers by instance, so a new
     * object would not be removed.
     */
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent does nothing, and actions other than the three below are ignored.
                intent?.let {
                    when (it.action) {
                        "com.callalio.action.BROADCAST_ACTION_LOGIN" -> {
                            // loadData rebuilds the header for the new user, and the unread count
                            // is fetched only once the user is logged in.
                            loadData()
                            if (ZxxkApplication.isLogin()) {
                                discoverViewModel.loadCount()
                            }
                        }

                        "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> {
                            // The unread badge is hidden directly, because loadCount is never
                            // called while logged out. loadData's logged-out branch then resets
                            // the header.
                            loadData()
                            requireView().findViewById<TextView>(R.id.message_read).visibility = View.GONE
                        }

                        "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {
                            // A setting change only affects the preference line and statistics, so
                            // refreshData runs instead of loadData.
                            refreshData()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by every view that needs a signed-in user. When the user is logged out, it calls
     * login() and returns, so the target screen does not open and the user must tap again after
     * signing in. Otherwise it matches v.id against the ids of views found in the current view.
     */
    inner class NeedLoginListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Tracking runs before the login check, so taps are recorded even when the user is
            // logged out.
            DataAutoTrackHelper.trackViewOnClick(v)
            if (!ZxxkApplication.isLogin()) {
                login()
                return
            }
            // A null view gives a null id, which matches no branch. Branches are tried in order,
            // and the first id that matches wins.
            when (v?.id) {
                requireView().findViewById<LinearLayout>(R.id.type_toolbar)
                    .findViewById<ImageView>(R.id.qrcode_iv).id -> {
                    // The scan result goes to the ScanResultCallback registered in qrcodeLauncher.
                    // Orientation is left unlocked. The prompt asks the user to line the QR code
                    // up inside the frame so it scans automatically.
                    qrcodeLauncher.launch(
                        ScanOptions().setOrientationLocked(false)
                            .setPrompt("请将二维码对准至框内，即可自动扫描")
                            .setCaptureActivity(CustomScannerActivity::class.java)
                    )
                }

                requireView().findViewById<ImageView>(R.id.message_iv).id -> {
                    startActivity(Intent(context, MessageCenterActivity::class.java))
                }

                // Three views open the same member center: the row and the buttons of both
                // banners, of which loadData shows only one.
                requireView().findViewById<LinearLayout>(R.id.mine_member).id,
                requireView().findViewById<TextView>(R.id.member_btn1).id,
                requireView().findViewById<TextView>(R.id.member_btn2).id -> {
                    startActivity(Intent(context, MemberCenterActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_collect).id -> {
                    startActivity(Intent(context, MineCollectionActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_assets).id -> {
                    // Started through the host activity. When the fragment is detached, activity
                    // is null and the tap does nothing.
                    activity?.startActivity(Intent(activity, MineAssetsActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_history).id -> {
                    startActivity(Intent(context, MineHistoryActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_download).id -> {
                    startActivity(Intent(context, MyDownloadActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_msg).id -> {
                    startActivity(Intent(context, MessageCenterActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_feedback_progress).id -> {
                    startActivity(Intent(context, FeedbackListActivity::class.java))
                }

                // The card-roll and voucher entries lead to the same voucher screen.
                requireView().findViewById<LinearLayout>(R.id.mine_card_roll).id,
                requireView().findViewById<LinearLayout>(R.id.mine_voucher).id -> {
                    startActivity(Intent(context, MineVoucherActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_stored).id -> {
                    // Unlike the member entries above, this goes through
                    // MemberCenterActivity.start with extra arguments, and only when context is
                    // non-null.
                    context?.let { MemberCenterActivity.start(it, 1, null, "") }
                }

                requireView().findViewById<LinearLayout>(R.id.mine_info).id -> {
                    startActivity(Intent(context, MineInfoActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_order).id -> {
                    startActivity(Intent(context, MineOrderActivity::class.java))
                }

                // The user id comes from the cached user_info JSON, so loadData or a login must
                // have stored it first. If the cache does not parse to a bean, the tap does
                // nothing. The id is converted with toInt() before it is passed.
                requireView().findViewById<LinearLayout>(R.id.mine_homepage).id -> {
                    val userInfoStr = CacheUtils.getString("user_info")
                    val type = object : TypeToken<UserInfoBean>() {}.type
                    val userInfoBean: UserInfoBean? =
                        JsonUtil.fromJson<UserInfoBean>(userInfoStr, type)
                    if (userInfoBean != null) {
                        context?.let { UserInfoPageActivity.start(it, userInfoBean.userId.toInt()) }
                    }
                }

                // Same lookup as the homepage entry, but it opens the follow list for the cached
                // user id.
                requireView().findViewById<LinearLayout>(R.id.mine_watch).id -> {
                    val userInfoStr = CacheUtils.getString("user_info")
                    val type = object : TypeToken<UserInfoBean>() {}.type
                    val userInfoBean: UserInfoBean? =
                        JsonUtil.fromJson<UserInfoBean>(userInfoStr, type)
                    if (userInfoBean != null) {
                        context?.let { TaAttentionActivity.start(it, userInfoBean.userId.toInt()) }
                    }
                }

                requireView().findViewById<LinearLayout>(R.id.mine_school).id -> {
                    activity?.let { MineSchoolBaseActivity.start(it) }
                }

                requireView().findViewById<LinearLayout>(R.id.mine_bonus).id -> {
                    startActivity(Intent(context, MineBonusActivity::class.java))
                }

                // The sign-in block and the learn-bean row below both open MineBeanActivity.
                requireView().findViewById<LinearLayoutCompat>(R.id.sign_layout).id -> {
                    startActivity(Intent(context, MineBeanActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_learn_bean).id -> {
                    startActivity(Intent(context, MineBeanActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_feedback).id -> {
                    startActivity(Intent(context, FeedbackTypeFirstActivity::class.java))
                }
            }
        }
    }

    /**
     * Handles taps that need no login: settings, resource preference, nearby, address and online
     * service. It never calls login(), so these screens open for logged-out users too.
     */
    private inner class NormalClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            DataAutoTrackHelper.trackViewOnClick(v)
            when (v?.id) {
                requireView().findViewById<LinearLayout>(R.id.type_toolbar)
                    .findViewById<ImageView>(R.id.setting_iv).id -> {
                    // context!! throws if the fragment is detached. mobile is whatever loadData
                    // last read from the cached user info.
                    MineSettingActivity.start(context!!, mobile)
                }

                requireView().findViewById<FrameLayout>(R.id.mine_resource_preference).id -> {
                    startActivity(Intent(context, MineTextBookActivity::class.java))
                }

                requireView().findViewById<LinearLayout>(R.id.mine_nearby).id -> {
                    NearbyPaperActivity.startNearbyPerson(context)
                }

                requireView().findViewById<LinearLayout>(R.id.mine_address).id -> {
                    context?.let { MineAddressActivity.start(it) }
                }

                requireView().findViewById<LinearLayout>(R.id.mine_online_service).id -> {
                    // Opens the customer-service chat with an Information that carries only the
                    // app key.
                    val information = Information().apply {
                        app_key = "YOUR_SOBOT_APP_KEY"
                    }
                    ZCSobotApi.openZCChat(context, information)
                }
            }
        }
    }

    /**
     * Phone number from the cached user info. loadData sets it and the settings screen receives
     * it. The logged-out branch of loadData does not clear it.
     */
    private var mobile: String? = null

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so each view model lives as
     * long as the fragment. Lazy, so it is first created when initData, a broadcast or a callback
     * touches it.
     */
    private val discoverViewModel: LibraryViewModel by lazy {
        ViewModelProviders.of(this).get(LibraryViewModel::class.java)
    }
    /**
     * Fragment-scoped like discoverViewModel. It is internal so the observer classes holding this
     * fragment can reach it.
     */
    internal val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    /**
     * Activity-result contracts must be registered before the fragment is started. As a property
     * initializer, this registration runs at construction.
     */
    private val qrcodeLauncher = registerForActivityResult(ScanContract(), ScanResultCallback(this))

    /**
     * Toolbar background alpha, saved in onStop and restored in onResume. It starts at 0, so the
     * toolbar background is fully transparent on the first resume.
     */
    private var titleAlpha: Int = 0

    /**
     * One instance of each listener is shared by all bound views, and each decides what to do by
     * view id.
     */
    private val normalClickListener = NormalClickListener()
    private val needLoginListener = NeedLoginListener()
    /**
     * Fragment-scoped view model for user data; its LiveData is observed from initData and
     * repeatFun.
     */
    internal val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }
    /**
     * The last parsed user setting. It is only replaced when the cached string is non-empty, so an
     * emptied cache leaves the previous setting on screen.
     */
    private var userSettingBean: UserSettingBean? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_mine_logout
    }

    /**
     * Connects the one-key auth callbacks, sizes the status-bar spacer and registers the LiveData
     * observers with the fragment itself as owner. It then builds the one-key login theme.
     */
    override fun initData() {
        super.initData()
        // listener is the MyAuthActivityCallbacks instance; onDestroy cancels it.
        OneKeyLoginManager.getInstance().setAuthLoginActivityCallback(listener)
        // 将占位视图高度设为状态栏高度
        val topSpaceView = requireView().findViewById<View>(R.id.view_status)
        // The spacer takes the system status_bar_height dimension. getIdentifier returns 0 when
        // that resource is not found, and the height then becomes 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // The 50 ms delay lets a layout pass run, so measuredHeight is filled in. The view may be
        // gone by then, hence the early return. For example, a 72 px spacer and a 300 px image
        // give the image a height of 372 px, so it reaches up under the status bar.
        GlobalScope.launch(Dispatchers.Main) {
            delay(50)
            val root = view ?: return@launch
            val topLayoutParam =
                root.findViewById<ImageView>(R.id.top_iv).layoutParams as RelativeLayout.LayoutParams
            topLayoutParam.height =
                root.findViewById<View>(R.id.view_status).measuredHeight + root
                    .findViewById<ImageView>(R.id.top_iv).measuredHeight
            root.findViewById<ImageView>(R.id.top_iv).layoutParams = topLayoutParam
        }
        // seniorStatus is fed by loadData. monthStatus is internal and is not written in this
        // file. Both labels are drawn by setMemberDesVisible.
        monthStatus.observe(this, MonthVipLabelObserver(this))
        seniorStatus.observe(this, HighLevelLabelObserver(this))
        commonViewModel.linkInfo.observe(this, KeyChangeObserver(this))
        userViewModel.changeKeyStatusResult.observe(this, EmptyBooleanObserver)
        // The one-key login result, the month membership, the user statistics and the unread count
        // each go to a dedicated observer that holds this fragment.
        userViewModel.oneKeyLoginResult.observe(this, MultipleAccountObserver(this))
        userViewModel.monthMember.observe(this, MonthMemberObserver(this))
        userViewModel.userStatistics.observe(this, UserStatisticsObserver(this))
        discoverViewModel.count.observe(this, MessageCountObserver(this))
        // repeatFun adds the user-info and third-party login observers. initOneKeyLogin builds the
        // theme from screenOrientation as it stands at this point.
        repeatFun()
        initOneKeyLogin()
    }

    /**
     * Forwards activity results to UMShareAPI, so a QQ or WeChat auth or share flow returning
     * through this fragment can finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The receiver is registered before inflation and stays registered until onDestroy. Its
     * handlers call requireView(), which needs the view to exist when a broadcast arrives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).registerReceiver(receiver, IntentFilter().apply {
                    addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
                    addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
                    addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
                }
            )
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Unregisters through the application context, the same manager used to register, and cancels
     * the auth callback set in initData.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(receiver)
        }
        OneKeyLoginManager.getInstance().cancelAuthLoginActivityCallback()
        super.onDestroy()
    }

    /**
     * Showing and hiding a fragment with transactions does not call onResume. The unread count is
     * therefore refreshed here when the tab becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && ZxxkApplication.isLogin()) {
            discoverViewModel.loadCount()
        }
    }

    /**
     * Only request code 0 is handled. On a grant, one-key login starts and the grant is cached. On
     * a denial, the mobile login screen opens and the current time is stored under
     * preference_one_btn_login_permission_date.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        if (requestCode == 0) {
            // An empty grantResults, as on an interrupted request, is treated as a denial.
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startOneKeyLogin()
                CacheUtils.putBoolean("preference_one_btn_login_permission", true)
            } else {
                activity?.let { LoginByMobileActivity.start(it) }
                val formatCurrentTime = DateUtils.formatCurrentTime()
                CacheUtils.putString("preference_one_btn_login_permission_date", formatCurrentTime)
            }
        }
    }

    /**
     * Runs on every resume, in this order: preference line, statistics and download count, unread
     * count, business-user layout, then the saved toolbar alpha.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        if (ZxxkApplication.isLogin()) {
            discoverViewModel.loadCount()
        }
        updateViewByUserInfo()
        requireView().findViewById<LinearLayout>(R.id.type_toolbar).background.alpha = titleAlpha
    }

    /**
     * The alpha is read before it is overwritten with 255, so onResume can put back the value the
     * scroll left. The toolbar stays opaque while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        titleAlpha = requireView().findViewById<LinearLayout>(R.id.type_toolbar).background.alpha
        requireView().findViewById<LinearLayout>(R.id.type_toolbar).background.alpha = 255
    }

    /**
     * Each clickable view is bound to one of the two shared listeners. A view bound here also
     * needs a branch in that listener's when, otherwise its tap is tracked but does nothing.
     */
    override fun initListeners() {
        // Scroll changes go to ToolbarScrollListener, which holds this fragment.
        requireView().findViewById<NestedScrollView>(R.id.content_scrollview)
            .setOnScrollChangeListener(ToolbarScrollListener(this))
        // 右上角小功能列表
        requireView().findViewById<LinearLayout>(R.id.type_toolbar)
            .findViewById<ImageView>(R.id.setting_iv).setOnClickListener(normalClickListener)
        requireView().findViewById<FrameLayout>(R.id.mine_resource_preference)
            .setOnClickListener(normalClickListener)
        requireView().findViewById<LinearLayout>(R.id.mine_online_service)
            .setOnClickListener(normalClickListener) // 客服系统，无需登陆
        requireView().findViewById<LinearLayout>(R.id.mine_nearby)
            .setOnClickListener(normalClickListener)

        requireView().findViewById<LinearLayout>(R.id.type_toolbar).findViewById<ImageView>(R.id.qrcode_iv)
            .setOnClickListener(needLoginListener)

        // 钱币
        requireView().findViewById<LinearLayout>(R.id.mine_stored)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_voucher)
            .setOnClickListener(needLoginListener)

        // 卡卷
        requireView().findViewById<LinearLayout>(R.id.mine_card_roll)
            .setOnClickListener(needLoginListener)

        // 统计数据
        requireView().findViewById<LinearLayout>(R.id.mine_history)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_download)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_collect)
            .setOnClickListener(needLoginListener)

        // 消息
        requireView().findViewById<ImageView>(R.id.message_iv)
            .setOnClickListener(needLoginListener)

        // 会员
        requireView().findViewById<LinearLayout>(R.id.mine_member)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<TextView>(R.id.member_btn1)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<TextView>(R.id.member_btn2)
            .setOnClickListener(needLoginListener)

        // 下方小功能
        requireView().findViewById<LinearLayout>(R.id.mine_info)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_order)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_homepage)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_watch)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_bonus)
            .setOnClickListener(needLoginListener)

        // 签到
        requireView().findViewById<LinearLayoutCompat>(R.id.sign_layout)
            .setOnClickListener(needLoginListener)

        requireView().findViewById<LinearLayout>(R.id.mine_learn_bean)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_feedback)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_msg)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_feedback_progress)
            .setOnClickListener(needLoginListener)
        // The address row is bound to normalClickListener, so unlike its neighbours it opens
        // without a login.
        requireView().findViewById<LinearLayout>(R.id.mine_address)
            .setOnClickListener(normalClickListener)
        requireView().findViewById<LinearLayout>(R.id.mine_assets)
            .setOnClickListener(needLoginListener)
        requireView().findViewById<LinearLayout>(R.id.mine_school)
            .setOnClickListener(needLoginListener)
    }

    /**
     * Called through the base class and by the login and logout broadcasts. The logged-in path
     * fills the header from the cache and requests data; the logged-out path resets to default
     * values.
     */
    override fun loadData() {
        if (ZxxkApplication.isLogin()) {
            // Location is only requested for signed-in users. onLocationReceived checks login
            // again, because a fix can arrive after a logout.
            locateIfPermitted()
            //统计数据逻辑,根据用户设置生成学段值（学段为2时传入，其他为0）
            val userSetting = UserCache.getUserSetting()
            val stageId = if (userSetting != null && userSetting.stageId == 2) {
                userSetting.stageId
            } else {
                0
            }
            userViewModel.requestUserStatistics(stageId)

            val userInfoStr = CacheUtils.getString("user_info")
            // With no cached user info, the header, banner and preference card keep their current
            // state. Only the setting request and the header listeners below still run.
            if (!TextUtils.isEmpty(userInfoStr)) {
                val type: Type = object : TypeToken<UserInfoBean>() {}.type
                val userInfoBean: UserInfoBean? =
                    JsonUtil.fromJson<UserInfoBean>(userInfoStr, type)
                if (userInfoBean != null) {
                    // postValue delivers the status on a later main-thread pass rather than
                    // synchronously, so setMemberDesVisible sees it afterwards.
                    seniorStatus.postValue(userInfoBean.status)
                    mobile = userInfoBean.mobile
                    requireView().findViewById<TextView>(R.id.mine_username).text = userInfoBean.userName
                    // The setOnClickListener call on mine_head below makes it clickable again.
                    // Only mine_username stays non-clickable.
                    requireView().findViewById<TextView>(R.id.mine_username).isClickable = false
                    requireView().findViewById<ImageView>(R.id.mine_head).isClickable = false
                    // The avatar is cropped to a circle, and the default head shows while it loads
                    // and when the load fails.
                    context?.let { context ->
                        Glide.with(context).asDrawable().load(userInfoBean.avatar)
                            .apply(RequestOptions().circleCrop().placeholder(R.drawable.icon_head_default).error(R.drawable.icon_head_default))
                            .into(requireView().findViewById(R.id.mine_head))
                    }
                    //会员状态逻辑处理  0: 普通会员  1: 高级会员  2: 已过期
                    when (userInfoBean.status) {
                        // Business users (user_is_business) skip every banner branch and keep the
                        // layout set by updateViewByUserInfo. A status other than 0, 1 or 2
                        // changes nothing.
                        0 -> {
                            if (!CacheUtils.getBoolean("user_is_business", false)) {
                                requireView().findViewById<FrameLayout>(R.id.member_status_1_ll).visibility = View.VISIBLE
                                requireView().findViewById<FrameLayout>(R.id.member_status_2_ll).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.member_des1_tv).text =
                                    "开通高级会员，不只享受折扣"
                                requireView().findViewById<TextView>(R.id.member_des2_tv).text =
                                    "了解更多权益"

                                requireView().findViewById<TextView>(R.id.member_btn1).background =
                                    resources.getDrawable(R.drawable.shape_bg_gradient_fec995)
                                requireView().findViewById<TextView>(R.id.member_btn1).setTextColor(
                                    resources.getColor(R.color.c_15141e)
                                )
                                requireView().findViewById<TextView>(R.id.member_btn1).text =
                                    "立即开通"
                            }
                        }
                        // endTime is shown exactly as stored, after the expiry label, with no
                        // formatting.
                        1 -> {
                            if (!CacheUtils.getBoolean("user_is_business", false)) {
                                requireView().findViewById<FrameLayout>(R.id.member_status_1_ll).visibility = View.VISIBLE
                                requireView().findViewById<FrameLayout>(R.id.member_status_2_ll).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.member_des1_tv).text =
                                    "尊敬的高级会员"
                                requireView().findViewById<TextView>(R.id.member_des2_tv).text =
                                    "到期时间:${userInfoBean.endTime}"

                                requireView().findViewById<TextView>(R.id.member_btn1).background =
                                    resources.getDrawable(R.drawable.shape_bg_gradient_fec995)
                                requireView().findViewById<TextView>(R.id.member_btn1).setTextColor(
                                    resources.getColor(R.color.c_15141e)
                                )
                                requireView().findViewById<TextView>(R.id.member_btn1).text =
                                    "立即续费"
                            }
                        }
                        // Expired users get the second banner instead of the first. For example, a
                        // vipExpireDays of 5 puts 5 into the expired-days text.
                        2 -> {
                            if (!CacheUtils.getBoolean("user_is_business", false)) {
                                requireView().findViewById<FrameLayout>(R.id.member_status_1_ll).visibility = View.GONE
                                requireView().findViewById<FrameLayout>(R.id.member_status_2_ll).visibility = View.VISIBLE
                                requireView().findViewById<TextView>(R.id.member_des3_tv).text =
                                    "您的会员已经过期${userInfoBean.vipExpireDays}天"

                                requireView().findViewById<TextView>(R.id.member_btn2)
                                    .background = resources.getDrawable(R.drawable.shape_bg_gradient_131212)
                                requireView().findViewById<TextView>(R.id.member_btn2)
                                    .setTextColor(resources.getColor(R.color.c_f4ddb4))
                                requireView().findViewById<TextView>(R.id.member_btn2).text =
                                    "立即续费"

                            }
                        }
                    }
                }
                // The preference card shows and the slogan hides whenever cached user info is
                // non-empty, even if it fails to parse.
                requireView().findViewById<FrameLayout>(R.id.mine_resource_preference)
                    .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.slogon_tv).visibility = View.GONE

            }
            // Requested on every logged-in load, even when user_info is missing.
            userViewModel.requestUserSetting()
            // While logged in, header taps go to the MineInfo listeners. restoreDefaultValue swaps
            // in login listeners after logout, so each load binds them again.
            requireView().findViewById<LinearLayout>(R.id.headLayout)
                .setOnClickListener(MineInfoNavClickListener(this))
            requireView().findViewById<ImageView>(R.id.mine_head)
                .setOnClickListener(MineInfoOpenClickListener(this))
        }//未登录

        else {
            // Logged-out path: the slogan shows, both member labels hide, then the cached
            // user_info and the header are reset.
            requireView().findViewById<TextView>(R.id.slogon_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.user_type_tv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.user_type_tv2).visibility = View.GONE
            restoreDefaultValue()
        }
    }

    /**
     * Rebuilds the preference breadcrumb from the cached user_setting. When logged in, it requests
     * statistics and shows the download count; when logged out, it resets the asset values and the
     * banner.
     */
    @SuppressLint("SetTextI18n")
    internal fun refreshData() {
        // Same rule as loadData: stage 2 is sent as 2, anything else as 0.
        var studStatus = 0
        val userSetting = CacheUtils.getString("user_setting")
        if (!TextUtils.isEmpty(userSetting)) {
            val type: Type = object : TypeToken<UserSettingBean>() {}.type
            userSettingBean = JsonUtil.fromJson<UserSettingBean>(userSetting, type)
        }
        if (userSettingBean != null) {
            if (userSettingBean!!.stageId == 2) { //仅学段为2时传
                studStatus = userSettingBean!!.stageId
            }
            // Null or blank parts are dropped before joining, so no empty segment appears. For
            // example, stage "Senior", subject "Math", version "V1" and a null volume give "Senior
            // > Math > V1", with grey separators rendered by Html.fromHtml.
            val resList = mutableListOf<String?>()
            resList.add(userSettingBean!!.stageName)
            resList.add(userSettingBean!!.subjectName)
            if (userSettingBean!!.textbook != null) {
                resList.add(userSettingBean!!.textbook!!.versionName)
                resList.add(userSettingBean!!.textbook!!.volume)
            }
            val sb = resList.filterNot { it.isNullOrBlank() }.joinToString(separator = "<font color='#d8d8d8'> > </font>")
            requireView().findViewById<TextView>(R.id.mine_preference_setting)
                .text = Html.fromHtml(sb)

            // With a setting, the prompt image hides and the breadcrumb layout shows; without one,
            // the reverse.
            requireView().findViewById<FrameLayout>(R.id.mine_textbook_IV).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mine_textbook_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.mine_textbook_IV).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mine_textbook_layout).visibility = View.GONE
        }
        //统计
        if (ZxxkApplication.isLogin()) {
            userViewModel.requestUserStatistics(studStatus)
            var sysCacheTotalCount = 0
            // getExternalFilesDir returns null when external storage is unavailable, and only the
            // database count is used then.
            val externalFilesDir = requireContext().getExternalFilesDir("download")
            if (externalFilesDir != null) {
                val list = ArrayList<File>()
                val file = File(externalFilesDir.absolutePath)
                if (file.isDirectory) {
                    // The count is the number of direct entries in the download folder, with each
                    // subfolder counting as one. Sorting does not change that size.
                    for (child in file.listFiles()) {
                        list.add(child)
                    }
                }
                if (list.isNotEmpty()) {
                    list.sortWith(FileLastModifiedComparator)
                }
                sysCacheTotalCount = list.size
            }

            // For example, 3 database rows plus 2 files in the folder give a display of "5 份".
            val downloadFileEntityCount =
                (ZxxkApplication.instance.daoSession.downloadFileEntityDao.loadAll()).size
            requireView().findViewById<TextView>(R.id.mine_download_value).text =
                "${downloadFileEntityCount + sysCacheTotalCount} 份"
        } else {
            // Logged out: the placeholder frames show, and the value texts hide and are reset to
            // zero.
            requireView().findViewById<FrameLayout>(R.id.stored_value_logout).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.voucher_value_logout).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.learn_bean_value_logout).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.mine_stored_value).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mine_voucher_value).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mine_learn_bean_value).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mine_download_value).text = "0份"
            requireView().findViewById<TextView>(R.id.mine_stored_value).text  = "0"
            requireView().findViewById<TextView>(R.id.mine_voucher_value).text = "0"
            requireView().findViewById<TextView>(R.id.mine_learn_bean_value).text = "0"
            requireView().findViewById<TextView>(R.id.mine_collect_value).text = "0份"
            // Non-business users see the first banner with the sign-up text, and business users
            // keep their current banner.
            if (!CacheUtils.getBoolean("user_is_business", false)) {
                requireView().findViewById<FrameLayout>(R.id.member_status_1_ll).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.member_status_2_ll).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.member_des1_tv).text =
                    "高级会员享更多折扣"
                requireView().findViewById<TextView>(R.id.member_des2_tv).text =
                    "了解更多权益"

                requireView().findViewById<TextView>(R.id.member_btn1).background =
                    resources.getDrawable(R.drawable.shape_bg_gradient_fec995)
                requireView().findViewById<TextView>(R.id.member_btn1).setTextColor(
                    resources.getColor(R.color.c_15141e)
                )
                requireView().findViewById<TextView>(R.id.member_btn1).text =
                    "立即开通"
            }
        }
    }

    /**
     * Sends longitude, latitude and a fixed "0" third argument. Fixes are ignored once the user is
     * logged out.
     */
    override fun onLocationReceived(l: AMapLocation) {
        if (ZxxkApplication.isLogin()) {
            commonViewModel.updateNearbyInfo(
                NearbyInfoBean(
                    l.longitude,
                    l.latitude,
                    "0"
                )
            )
        }
    }

    /**
     * For example, month 1 and senior 0 show only user_type_tv2; month 0 and senior 1 show only
     * user_type_tv; both 1 show both. Neither, including null values before any post, shows
     * user_type_tv alone.
     */
    internal fun setMemberDesVisible() {
        requireView().findViewById<TextView>(R.id.user_type_tv).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.user_type_tv2).visibility = View.GONE

        if (monthStatus.value == 1) {
            requireView().findViewById<TextView>(R.id.user_type_tv2).visibility = View.VISIBLE
        }
        if (seniorStatus.value == 1) {
            requireView().findViewById<TextView>(R.id.user_type_tv).visibility = View.VISIBLE
        }
        if (!(monthStatus.value == 1 || seniorStatus.value == 1)) {
            requireView().findViewById<TextView>(R.id.user_type_tv).visibility = View.VISIBLE
        }

    }

    /**
     * Status 1 shows memberDes with the shape_bg_gradient_131212 background. Any other status
     * shows the regular-member text on the shape_bg_d7d7d7_e3e3e3 background.
     */
    internal fun TextView.setMemberStyle(memberDes: String, memberStatus: Int) {
        if (memberStatus == 1) {
            this.text = memberDes
            this.background = this.resources.getDrawable(R.drawable.shape_bg_gradient_131212)
            this.setTextColor(this.resources.getColor(R.color.c_f4ddb4))
        } else {
            this.text = "普通会员"
            this.background = this.resources.getDrawable(R.drawable.shape_bg_d7d7d7_e3e3e3)
            this.setTextColor(this.resources.getColor(R.color.common99))
        }
    }

    /**
     * Public so that the QQ button on the auth page can call it. The auth result map goes to
     * qqLogin.
     */
    fun loginQQ() {
        activity?.let {
            CommonUtils.thirdPartyLogin(it,
                SHARE_MEDIA.QQ
            ) { map -> qqLogin(map) }
        }
    }

    /**
     * unionid is encrypted with AesEncoder before it is sent. A missing key gives null, and
     * toString() turns that into the text "null".
     */
    private fun qqLogin(map: Map<String, String>) {
        val aesuid = AesEncoder.encrypt(map["unionid"].toString() )
        userViewModel.requestQqLogin(ThirdLoginQqBody(map["iconurl"].toString(), aesuid, map["name"].toString()))
    }

    /**
     * Same flow as qqLogin, with an empty string as the second body field. It is called from the
     * WeChat button on the auth page.
     */
    internal fun weixinLogin(map: Map<String, String>) {
        val aesuid = AesEncoder.encrypt(map["unionid"].toString())
        userViewModel.requestWeixinLogin(ThirdLoginWeixinBody(map["iconurl"].toString(), "", aesuid, map["name"].toString()))
    }

    /**
     * The theme is built for the current screenOrientation and handed to the SDK before any
     * attempt starts.
     */
    private fun initOneKeyLogin() {
        val buildLoginTheme = OneKeyLoginThemeBuilder().buildLoginTheme(screenOrientation)
        OneKeyLoginManager.getInstance().initCustomUI(buildLoginTheme)
    }

    /**
     * Casts the host to BaseActivity; any other host type throws ClassCastException.
     * hideActivityLoading uses the same cast.
     */
    private fun showActivityLoading() {
        activity?.let {
            (it as BaseActivity).showLoading()
        }
    }

    private fun hideActivityLoading() {
        activity?.let {
            (it as BaseActivity).hideLoading()
        }
    }

    /**
     * The loading indicator is shown only on the first call, and onActivityCreated of the auth
     * page hides it. The token result arrives at OneKeyLoginTokenListener, which holds this
     * fragment.
     */
    internal fun startOneKeyLogin() {
        if (!hasCalledOneKeyLogin) {
            showActivityLoading()
            hasCalledOneKeyLogin = true
        }
        // Each new one-key attempt starts from not agreed, matching the unticked box. The checkbox
        // click handler in onLayoutCompleted then flips this flag.
        isAgreementChecked = false
        OneKeyLoginManager.getInstance().setGetAccessTokenListener(activity?.application, OneKeyLoginTokenListener(this))
    }

    /**
     * Both paths go to PermissionHelper. When it returns false, the mobile login screen opens
     * directly.
     */
    private fun login() {
        val oneKeyLogin = {
            startOneKeyLogin()
        }
        val mobileLogin: () -> Unit = {
            activity?.let { LoginByMobileActivity.start(it) }
        }

        if (!PermissionHelper.requestPhonePermissionInFragment(this, oneKeyLogin, mobileLogin)) {
            mobileLogin()
        }
    }

    /** What the one-key auth page's agreement handlers reach the fragment through. */
    interface AgreementDialogHost {
        fun getFragment(): MineFragment
    }

    companion object {
        /**
         * Reads the agreement flag from code outside this class through the companion.
         */
        fun isAgreementCheckedOf(fragment: MineFragment) = fragment.isAgreementChecked
    }

    /**
     * Lifecycle and layout callbacks for the SDK's auth activity. As an inner class it can return
     * the enclosing fragment for AgreementDialogHost and reach its fields.
     */
    inner class MyAuthActivityCallbacks : CTUAuthLoginActivityCallbacks(), AgreementDialogHost {

        override fun getFragment() = this@MineFragment

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        /**
         * Hides the indicator shown by startOneKeyLogin once the auth page exists, and applies
         * screenOrientation to it.
         */
        override fun onActivityCreated(activity: Activity) {
            hideActivityLoading()
            when (Build.VERSION.SDK_INT) {
                Build.VERSION_CODES.O, Build.VERSION_CODES.O_MR1 -> {
                    activity.requestedOrientation = screenOrientation
                }
                else -> {
                    activity.requestedOrientation = screenOrientation
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
        }

        /**
         * The flag flips on each click rather than reading isChecked. The box is reset to
         * unchecked at start and on every window-focus gain, without touching the flag, so the two
         * can differ after the page regains focus.
         */
        override fun onLayoutCompleted(activity: Activity, view: View) {
            val serviceAgreement = view.findViewById<CheckBox>(R.id.umcsdk_service_checkbox)
            serviceAgreement.setOnClickListener {
                isAgreementChecked = !isAgreementChecked
            }
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver?.addOnWindowFocusChangeListener {
                if (it) {
                    serviceAgreement.isChecked = false
                }
            }
            serviceAgreement.isChecked = false
            // The SMS or password entry only finishes the auth page.
            view.findViewById<TextView>(R.id.sms_or_password_login).setOnClickListener {
                activity.finish()
            }
            // WeChat auth results go to weixinLogin and the QQ button goes through loginQQ, both
            // with the auth activity still open.
            view.findViewById<View>(R.id.wechat_login).setOnClickListener {
                CommonUtils.thirdPartyLogin(activity, SHARE_MEDIA.WEIXIN) { map -> weixinLogin(map) }
            }
            view.findViewById<View>(R.id.qq_login).setOnClickListener {
                loginQQ()
            }
        }

        /**
         * Layout errors are only logged.
         */
        override fun onLayoutError(msg: String, e: Exception) {
            Log.e(MyAuthActivityCallbacks::class.java.simpleName, "onLayoutError: ", e)
        }
    }

    /**
     * Business users get a hidden banner, and the top image is set to INVISIBLE, which keeps its
     * space. Everyone else gets both shown.
     */
    internal fun updateViewByUserInfo() {

        if (CacheUtils.getBoolean("user_is_business", false)) {
            Log.e("true", "updateViewByUserInfo")

            requireView().findViewById<FrameLayout>(R.id.member_status_1_ll).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.top_iv).visibility = View.INVISIBLE
        } else {
            Log.e("false", "updateViewByUserInfo")

            requireView().findViewById<FrameLayout>(R.id.member_status_1_ll).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.top_iv).visibility = View.VISIBLE
        }
    }


    /**
     * Empties the cached user_info, so a later loadData skips the user-info block. The avatar,
     * name and header each get a login listener.
     */
    private fun restoreDefaultValue() {
        CacheUtils.putString("user_info", "")
        Glide.with(this).asDrawable().load(R.drawable.icon_head_default)
            .into(requireView().findViewById(R.id.mine_head))
        requireView().findViewById<TextView>(R.id.mine_username).text = "点击登录"
        requireView().findViewById<TextView>(R.id.mine_username).setOnClickListener(
            LoginFragmentClickListener(this)
        )
        requireView().findViewById<ImageView>(R.id.mine_head)
            .setOnClickListener(LoginFragmentClickListenerB(this))
        requireView().findViewById<LinearLayout>(R.id.headLayout)
            .setOnClickListener(LoginFragmentClickListenerC(this))
    }

    /**
     * Called once from initData. Calling it again would add further observer instances to the same
     * LiveData.
     */
    private fun repeatFun() {
        userViewModel.userInfo.observe(this, UserInfoLoginObserver(this))
        userViewModel.weixinLoginResult.observe(this, MultipleAccountLoginObserver(this))
        userViewModel.qqLoginResult.observe(this, MultipleAccountLoginObserverAlt(this))

    }


    /**
     * Membership status that loadData posts and setMemberDesVisible reads, with 1 meaning senior.
     */
    private val seniorStatus = MutableLiveData<Int>()
    internal val monthStatus = MutableLiveData<Int>()
    /**
     * Starts true, but startOneKeyLogin sets it to false before each attempt.
     */
    internal var isAgreementChecked = true

    /**
     * Created at construction, so initData can hand this same object to OneKeyLoginManager.
     */
    private val listener = MyAuthActivityCallbacks()
    /**
     * Public, and read both when the theme is built and when each auth activity is created.
     */
    var screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    /**
     * Never reset in this file, so the loading indicator appears only on the first attempt for
     * each fragment instance.
     */
    internal var hasCalledOneKeyLogin = false // 判断是否已经调用过一键登录
}
