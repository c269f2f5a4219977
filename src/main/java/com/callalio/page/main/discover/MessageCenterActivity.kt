/*
 * Shows a list of message-center entries in a vertical RecyclerView and offers a one-time prompt
 * for the phone-state permission. initData binds the ViewModel's messageCenter LiveData to a
 * MessageCenterObserver, sets up the adapter with a guidance view for an empty list, then runs the
 * permission check. Each onResume asks the ViewModel to reload, so the list is fetched again
 * whenever the screen returns to the foreground. The permission outcome is saved in CacheUtils: a
 * grant flag that stops further prompts, or a refusal timestamp that holds the prompt back for 48
 * hours.
 */
package com.callalio.page.main.discover

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.MessageCenterBean
import com.callalio.util.CacheUtils
import com.callalio.util.DateUtils
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.LibraryViewModel
import kotlinx.android.synthetic.main.activity_message_center.*
import kotlinx.android.synthetic.main.layout_guidance_none.view.*

class MessageCenterActivity : BaseActivity(){

    // The ViewModel is scoped to this activity and is only created on first access.
    private val discoverViewModelDelegate = lazy{
        ViewModelProviders.of(this).get(LibraryViewModel::class.java)
    }
    private val discoverViewModel by discoverViewModelDelegate
    internal val messageList = mutableListOf<MessageCenterBean>()
    private val messageAdapterDelegate = lazy {
        MessageAdapter(messageList)
    }
    internal val messageAdapter by messageAdapterDelegate

    override fun getContentLayoutId() = R.layout.activity_message_center

    override fun loadData() {
    }

    override fun initListeners() {

    }

    override fun initData() {
        // Passing the activity as lifecycle owner means updates only reach the observer while the
        // screen is active.
        discoverViewModel.messageCenter.observe(this, MessageCenterObserver(this))
        message_recycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        message_recycler.addItemDecoration(HeaderSpacingDecoration(topSpacing = 1, bottomSpacing = 0))
        message_recycler.adapter = messageAdapter
        // This check attaches the empty view once, and it fills in the image and hint only when it
        // creates that view.
        if (messageAdapter.emptyView == null) {
            messageAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_guidance_none, null))
            messageAdapter.emptyView.apply {
                img_guidance_type.setImageDrawable(getDrawable(R.drawable.img_guidance_msg_empty))
                tv_guidance_hint.setText(getString(R.string.guidance_msg_empty))
            }
        }

        //申请获取读取本机识别码权限
        requestPermissions()
    }

    private fun requestPermissions() {
        val permRc = PackageManager.PERMISSION_GRANTED ==
                packageManager.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName)

        //6.0读取电话权限处理
        if (android.os.Build.VERSION.SDK_INT >= 23 && !permRc) {
            // Once the agree flag is stored, no prompt appears, even if the permission is not
            // currently held.
            if (CacheUtils.getBoolean("agree_read_phone_state",false)) {
                return
            }
            val disagreeDate = CacheUtils.getString("disagree_read_phone_state_date")
            val current = DateUtils.formatCurrentTime()
            // An empty date means no refusal was recorded. If the refusal was 50 hours ago, 50 >
            // 48 and the dialog shows. At exactly 48 hours it does not.
            if (disagreeDate == "" || DateUtils.hoursBetween(disagreeDate, current) > 48) {
                AlertDialog.Builder(this).apply {
                    setTitle("\"示例应用\"想访问您的设备信息")
                    setMessage("让您在后台运行示例应用时，也能收到重要的消息通知")
                    setNegativeButton("取消", DisagreeReadPhoneStateListener.instance)
                    setPositiveButton("确定", RequestPhoneStatePermissionListener(this@MessageCenterActivity))
                    setCancelable(false)
                }.create().show()
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in loadData refreshes the list on every return to this
        // screen.
        discoverViewModel.loadMessageCenter()
    }

    //读取电话权限申请结果
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only results for request code 0 are recorded. A denial or an empty result array stamps
        // the current time, which starts the 48-hour wait.
        when (requestCode) {
            0 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CacheUtils.putBoolean("agree_read_phone_state",true)
                } else {
                    CacheUtils.putString("disagree_read_phone_state_date", DateUtils.formatCurrentTime())
                }
        }
    }
}
