/*
 * Hosts the training home screen with two tabs, learning and growing, each backed by a fragment in
 * a list indexed by tab constant. initData reads the starting tab from the launch intent, adds
 * only that fragment and marks its nav button as selected. switchFragment then hides the current
 * fragment and either shows the chosen one or adds it. The growing tab needs a logged-in user,
 * checked in startGrowing and in switchFragment. currentIndex tracks the visible fragment.
 */
package com.soldatix.training.page.home

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import app.training.viewmodel.CourseViewModel
import app.training.viewmodel.HomeViewModel
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity

/**
 * 培训首页
 */
class TrainingHomeActivity : BaseActivity() {
    /**
     * 当前展示的Fragment下标
     */
    private var currentIndex = 0

    companion object Launcher {

        /**
         * Tab constants double as positions in fragments, so TAB_LEARNING 0 and TAB_GROWING 1 must
         * match the order in which initData adds the fragments.
         */
        const val TAB_LEARNING = 0
        private const val TAB_GROWING = 1

        private const val EXTRA_FRAGMENT_INDEX = "fragment_index"
        private const val DEFAULT_INDEX = TAB_LEARNING

        fun switchTab(activity: TrainingHomeActivity, index: Int) {
            activity.switchFragment(index)
        }
        /**
         * The index must be 0 or 1, because initData uses it directly as a position in fragments.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, TrainingHomeActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_INDEX, index)
            context.startActivity(intent)
        }

        /**
         * 跳转到首页学习页
         */
        fun startLearning(context: Context) {
            val intent = Intent(context, TrainingHomeActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_INDEX, TAB_LEARNING)
            context.startActivity(intent)
        }

        /**
         * 跳转到首页成长页面
         */
        fun startGrowing(context: Context) {
            // Without a login, the login screen opens instead and this activity is not started.
            if (!ZxxkApplication.isLogin()) {
                LoginByMobileActivity.start(context)
                return
            }
            val intent = Intent(context, TrainingHomeActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_INDEX, TAB_GROWING)
            context.startActivity(intent)
        }
    }

    /**
     * 存放首页子Tab Fragment的集合
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * common 公共数据 viewModel
     */
    private val trainingCommonViewModel: CourseViewModel by lazy {
        // ViewModelProviders scopes the model to this activity, so every request made with this
        // activity returns the same instance.
        ViewModelProviders.of(this).get(CourseViewModel::class.java)
    }


    private val trainingHomeViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }


    /**
     * 将指定Tab的导航按钮渲染为未选中状态
     */
    private fun renderNavButtonDisable(index: Int) {
        // Any index other than the two tab constants matches no branch and changes nothing.
        when (index) {
            TAB_LEARNING -> {
                findViewById<ImageView>(R.id.t_learning_icon)
                    .setImageResource(R.drawable.t_icon_learning_unselected)
                findViewById<TextView>(R.id.t_learning_text)
                    .setTextColor(ContextCompat.getColor(this, R.color.common77))
            }
            TAB_GROWING -> {
                findViewById<ImageView>(R.id.t_growing_icon)
                    .setImageResource(R.drawable.t_icon_growing_unselected)
                findViewById<TextView>(R.id.t_growing_text)
                    .setTextColor(ContextCompat.getColor(this, R.color.common77))
            }
        }
    }

    /**
     * 将指定Tab的导航按钮渲染为选中状态
     */
    private fun renderNavButtonEnable(index: Int) {
        when (index) {
            TAB_LEARNING -> {
                findViewById<ImageView>(R.id.t_learning_icon)
                    .setImageResource(R.drawable.t_icon_learning_selected)
                findViewById<TextView>(R.id.t_learning_text)
                    .setTextColor(ContextCompat.getColor(this, R.color.c_ff6b00))
            }
            TAB_GROWING -> {
                findViewById<ImageView>(R.id.t_growing_icon)
                    .setImageResource(R.drawable.t_icon_growing_selected)
                findViewById<TextView>(R.id.t_growing_text)
                    .setTextColor(ContextCompat.getColor(this, R.color.c_ff6b00))
            }
        }
    }

    /**
     * 其他Fragment切换显示
     *
     * @param index
     */
    private  fun switchFragment(index: Int) {
        // Returns before currentIndex changes, so the visible tab stays as it was.
        if (index == TAB_GROWING && !ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(this)
            return
        }
        // Selecting the tab already shown does nothing, not even a reload.
        if (currentIndex != index) {
            val transaction = supportFragmentManager.beginTransaction()
            renderNavButtons(index, currentIndex)
            //隐藏当前显示的Fragment
            transaction.hide(fragments[currentIndex])
            val fragment = fragments[index]
            // A fragment that is already added is shown and asked to reload. One added for the
            // first time gets its index as its tag and no explicit reload here.
            if (fragment.isAdded) {
                transaction.show(fragment)
                transaction.commitAllowingStateLoss()
                (fragment as BaseFragment).loadData()
            } else {
                transaction.add(R.id.t_home_fragment_container,fragment, "$index")
                transaction.commitAllowingStateLoss()
            }
            currentIndex = index
        }
    }

    fun jumpToCourseDetail(id: Long) {
        // Acts only when the first fragment is a TrainingLearningFragment; otherwise the as? cast
        // yields null and nothing happens.
        val ra = fragments[0] as? TrainingLearningFragment
        ra?.let {
            it.selectChapter(id)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.t_activity_home
    }

    override fun initListeners() {
        findViewById<RelativeLayout>(R.id.t_learning)
            .setOnClickListener(TabLearningClickListener(this))
        findViewById<RelativeLayout>(R.id.t_growing)
            .setOnClickListener(TabGrowingClickListener(this))
    }

    override fun initData() {
        // A missing intent or extra falls back to the learning tab.
        val newCurrentIndex = intent?.getIntExtra(EXTRA_FRAGMENT_INDEX, DEFAULT_INDEX) ?: DEFAULT_INDEX
        this.currentIndex = newCurrentIndex
        fragments.add(TrainingLearningFragment())
        fragments.add(HomeFragment())
        // index is the other tab, passed so its button renders as unselected; for example,
        // starting on 1 gives 0.
        val index = if (currentIndex == 0) 1 else 0
        val transaction = supportFragmentManager.beginTransaction()
        // Only the starting fragment is added now; the other is added the first time
        // switchFragment selects it.
        transaction.add(R.id.t_home_fragment_container,fragments[currentIndex], "$currentIndex")
        transaction.commit()
        renderNavButtons(currentIndex, index)
    }

    override fun loadData() {
    }

    /**
     * The second parameter shadows the field and names the tab being left. Callers must call this
     * before updating currentIndex, as switchFragment does.
     */
    private fun renderNavButtons(index: Int, currentIndex: Int) {
        renderNavButtonEnable(index)
        renderNavButtonDisable(currentIndex)
    }
}
