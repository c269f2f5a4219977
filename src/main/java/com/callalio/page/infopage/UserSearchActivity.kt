/*
 * Search screen scoped to one user or one school. Launchers pass the id and display name as
 * extras, initData reads them and pads the top for the status bar, and search forwards each
 * keyword to the aggregate search for whichever scope is set.
 */
package com.callalio.page.infopage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.page.search.AggregateSearchActivity
import kotlinx.android.synthetic.main.activity_user_search.*

/**
 * 用户页搜索界面
 */
class UserSearchActivity : BaseActivity() {

    // Zero means this scope is unset; search checks userId first, so userId wins if both are
    // positive.
    private var userId = 0
    private var schoolId = 0
    private var userName = ""

    companion object {
        fun launchByUserId(context: Context, userId: Int, userName: String) {
            val intent = Intent(context, UserSearchActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            context.startActivity(intent)
        }

        fun launchBySchoolId(context: Context, schoolId: Int, schoolName: String) {
            val intent = Intent(context, UserSearchActivity::class.java)
            intent.putExtra("schoolId", schoolId)
            // The school name is stored under the "userName" key, so initData shows it in the same
            // field.
            intent.putExtra("userName", schoolName)
            context.startActivity(intent)
        }

        /**
         * Lets other classes run a search on a given activity instance.
         */
        fun searchFromPage(activity: UserSearchActivity, key: String, needPopUp: Boolean) {
            activity.search(key, needPopUp)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_user_search
    }

    override fun initData() {
        // 顶部占位高度设为状态栏高度
        val topSpaceView: View = search_top_space_view
        // The top spacer matches the status bar height from the system dimen resource, or 0 when
        // that resource is missing.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams: ViewGroup.LayoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // Missing extras leave both ids at 0 and the name empty.
        userId = intent.getIntExtra("userId", 0)
        schoolId = intent.getIntExtra("schoolId", 0)
        userName = intent.getStringExtra("userName") ?: ""
        user_name.text = userName
    }

    override fun initListeners() {
        search_cancel.setOnClickListener(UserSearchBackListener(this))
        search_clear.setOnClickListener(SearchClearListener(this))
        search_search_box.setOnEditorActionListener(SearchEditorActionListener2(this))
        search_search_box.addTextChangedListener(SearchTextWatcher2(this))
        onClickInvalidArea()
        change_TV.setOnClickListener(SearchOpenClickListener(this))
    }

    override fun loadData() {
        // NO OP
    }

    private fun onClickInvalidArea() {
        search_container.setOnClickListener(UserSearchClickListener(this))
    }

    fun search(keyword: String, actionSearch: Boolean) {
        if (keyword.isBlank()) {
            return
        }
        // Typed searches keep the box text as it is; a keyword from elsewhere is written into the
        // box with the cursor at its end. Blank keywords have already returned above.
        if (!actionSearch) {
            search_search_box.setText(keyword)
            if (keyword.isNotEmpty()) {
                search_search_box.setSelection(keyword.length)
            }
        }
        when {
            userId > 0 -> {
                AggregateSearchActivity.startSearchWithUser(this, keyword, userId, userName)
            }
            schoolId > 0 -> {
                AggregateSearchActivity.startSearchInSchool(this, keyword, schoolId, userName)
            }
            else -> {
                // NO OP
            }
        }
        // The fade transition is applied even when neither id is set and nothing was launched.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
