/*
 * Shows the user's bean page: a balance ticker, a seven-column daily sign-in grid, two task lists
 * and a list of bean exchange offers. initData binds each recycler view to an adapter built over
 * one of the activity's own mutable lists, then subscribes one observer per UserCenterViewModel
 * LiveData, each given this activity. loadData requests sign-in info and exchange offers once
 * behind a loading indicator, while onResume re-requests balance and tasks on every resume. Row
 * binding reads shared activity state, notably singInfoBean, and passes each row's click to a
 * separate listener class.
 */
package com.callalio.page.main.mine.bean

import android.content.Intent
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BeanExchange
import com.callalio.bean.SignSettingBean
import com.callalio.bean.SingInfoBean
import com.callalio.bean.TaskList
import com.callalio.page.main.mine.MemberCenterActivity
import com.callalio.page.main.mine.MineVoucherActivity
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_bean.*

/**
 * 我的-学豆
 */
class MineBeanActivity : BaseActivity() {

    //ViewModel
    val userViewModel by lazy {
        // The model is scoped to this activity and created on first access, which happens in
        // initData when the observers are registered.
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    // The sign-in adapter is built over this same list instance; each entry is one day of the
    // cycle, drawn at its list position.
    val singInfoList: MutableList<SignSettingBean> = ArrayList() //签到列表数据
    // Null until sign-in info arrives; while null, sign-in rows get only their bean count, day
    // label and extra-reward marker, with no claimed or pending styling and no click listener.
    var singInfoBean: SingInfoBean? = null //已签到信息
    // Loaded in initData with fillAfter set, so a view it runs on keeps the animation's final
    // transform.
    var animation: Animation? = null

    //签到列表adapter
    val singInfoAdapter by lazy {
        object : BaseQuickAdapter<SignSettingBean, BaseViewHolder>(R.layout.item_bean_sign, singInfoList) {
            override fun convert(helper: BaseViewHolder, bean: SignSettingBean?) {
                bean ?: return
                val adapter = this
                helper.itemView.apply {
                    if (bean.hasExtra) {
                        // INVISIBLE rather than GONE keeps the icon's layout space either way.
                        findViewById<ImageView>(R.id.sign_award_IV).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.sign_award_IV).visibility = View.INVISIBLE
                    }
                    findViewById<TextView>(R.id.sign_bean_TV).text = "+${bean.beanNum}"
                    findViewById<TextView>(R.id.sign_day_TV).text = "第${bean.day}天"
                    singInfoBean?.let {
                        // Positions are 0-based while signedDays is a count. Example: signedDays 3
                        // and todaySigned false gives positions 0, 1 and 2 grey "claimed", 3
                        // orange "pending", 4 onward future. With todaySigned true, 0 and 1 are
                        // grey, 2 is orange "claimed", 3 onward future. Every branch sets the bean
                        // text color, its background, the check icon and the day text and color,
                        // so a recycled row keeps nothing from its previous position.
                        if (helper.layoutPosition < it.signedDays - 1 || (!it.todaySigned && helper.layoutPosition == it.signedDays - 1)) {
                            findViewById<TextView>(R.id.sign_bean_TV).setTextColor(resources.getColor(R.color.common99))
                            findViewById<TextView>(R.id.sign_bean_TV).background = resources.getDrawable(R.drawable.shape_bg_oval_stroke_bebebe)
                            findViewById<ImageView>(R.id.sign_check_IV).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.sign_day_TV).setTextColor(resources.getColor(R.color.common99))
                            findViewById<TextView>(R.id.sign_day_TV).text = "已领取"
                        } else if ((it.todaySigned && helper.layoutPosition == it.signedDays) || helper.layoutPosition > it.signedDays) {
                            findViewById<TextView>(R.id.sign_bean_TV).setTextColor(resources.getColor(R.color.common33))
                            findViewById<TextView>(R.id.sign_bean_TV).background = resources.getDrawable(R.drawable.shape_bg_oval_stroke_bebebe)
                            findViewById<ImageView>(R.id.sign_check_IV).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.sign_day_TV).setTextColor(resources.getColor(R.color.common77))
                            findViewById<TextView>(R.id.sign_day_TV).text = "第${bean.day}天"
                        } else {
                            findViewById<TextView>(R.id.sign_bean_TV).setTextColor(resources.getColor(R.color.white))
                            findViewById<TextView>(R.id.sign_bean_TV).background = resources.getDrawable(R.drawable.shape_bg_oval_gradient_ff6b00)
                            findViewById<TextView>(R.id.sign_day_TV).setTextColor(resources.getColor(R.color.c_ff6b00))
                            if (it.todaySigned) {
                                findViewById<TextView>(R.id.sign_day_TV).text = "已领取"
                                findViewById<ImageView>(R.id.sign_check_IV).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(R.id.sign_day_TV).text = "待领取"
                                findViewById<ImageView>(R.id.sign_check_IV).visibility = View.INVISIBLE
                            }
                        }
                        // Replaced on every bind; it gets the sign info, this row's item view (the
                        // apply receiver), the day entry, the activity and the holder.
                        findViewById<ImageView>(R.id.sign_award_IV).setOnClickListener(SignDayClickListener(
                                it, this, bean, this@MineBeanActivity, helper
                        ))
                    }

                }
            }
        }
    }


    // The new-user and weekly lists each back their own TaskAdapter instance; both use the same
    // row layout and binding.
    val newTaskList: MutableList<TaskList> = ArrayList() //新手任务列表数据
    val weekTaskList: MutableList<TaskList> = ArrayList() //周任务列表数据
    //新手任务列表adapter
    val newTaskAdapter by lazy { TaskAdapter(newTaskList) }
    //周任务列表adapter
    val weekTaskAdapter by lazy { TaskAdapter(weekTaskList) }

    // The exchange adapter is built over this same list instance.
    val exchangeList: MutableList<BeanExchange> = ArrayList() //兑换列表数据

    //兑换列表adapter
    val exchangeAdapter by lazy {
        object : BaseQuickAdapter<BeanExchange, BaseViewHolder>(R.layout.item_bean_exchange, exchangeList) {

            override fun convert(helper: BaseViewHolder, exchange: BeanExchange?) {
                exchange ?: return
                val view = helper.itemView
                // Type 1 shows money cut to an integer, so 9.9 shows "9", with a stored-value
                // label; type 2 shows a day count. Any other type leaves the number and label
                // views unchanged.
                when (exchange.exchangeType) {
                    1 -> {
                        view.findViewById<TextView>(R.id.exchange_num_TV).text = "${exchange.money.toInt()}"
                        view.findViewById<TextView>(R.id.exchange_type_TV).text = "储值"
                    }
                    2 -> {
                        view.findViewById<TextView>(R.id.exchange_num_TV).text = "${exchange.day}"
                        view.findViewById<TextView>(R.id.exchange_type_TV).text = "天"
                    }
                }
                view.findViewById<TextView>(R.id.exchange_des_TV).text = exchange.remark
                view.findViewById<TextView>(R.id.exchange_bean_TV).text = "消耗${exchange.beanCount}学豆"
                // Replaced on every bind; it gets the offer, the activity and the holder.
                view.findViewById<TextView>(R.id.exchange_goto_TV).setOnClickListener(ExchangeClickListener(
                        exchange, this@MineBeanActivity, helper
                ))
            }
        }
    }

    override fun getContentLayoutId() = R.layout.activity_mine_bean

    override fun initData() {
        animation = AnimationUtils.loadAnimation(this, R.anim.shake)
        animation?.fillAfter = true
        // Gives the ticker view the digit characters it scrolls through when the balance text
        // changes.
        bean_aty_num.setCharacterLists(com.robinhood.ticker.TickerUtils.provideNumberList()) //设置计数器的字符列表
        // Seven columns, so sign-in days wrap to a new row every seven entries.
        bean_sign_recycler.layoutManager = GridLayoutManager(this, 7)
        bean_sign_recycler.adapter = singInfoAdapter
        task_new_recycler.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        task_new_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        task_new_recycler.adapter = newTaskAdapter

        task_week_recycler.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        task_week_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        task_week_recycler.adapter = weekTaskAdapter

        task_exchange_recycler.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        task_exchange_recycler.addItemDecoration(HeaderSpacingDecoration(20))
        task_exchange_recycler.adapter = exchangeAdapter
        //初始化数据观察者
        userViewModel.balance.observe(this, BeanNumObserver(this))
        userViewModel.signInfo.observe(this, SignInfoObserver(this))
        userViewModel.signSettings.observe(this, SignSettingObserver(this))
        userViewModel.signResult.observe(this, SignResultObserver(this))
        userViewModel.taskList.observe(this, TaskListObserver(this))
        userViewModel.taskAward.observe(this, TaskAwardObserver(this))
        userViewModel.beanExchanges.observe(this, ExchangeListObserver(this))
        userViewModel.exchangeResult.observe(this, ExchangeResultObserver(this))
    }

    // Balance and task progress are fetched here, not in loadData, so they are requested again
    // every time the page comes back to the foreground.
    override fun onResume() { //生命周期方法，更新页面数据
        super.onResume()
        userViewModel.requestBalance()
        userViewModel.requestTaskList()
    }

    override fun initListeners() { //初始化监听器
        bean_aty_rule.setOnClickListener(BeanRuleClickListener(this))
        bean_aty_list.setOnClickListener(BeanLogClickListener(this))
        bean_lottery_IV.setOnClickListener(BeanLotteryClickListener(this))
    }

    // Sign-in info and exchange offers are requested only here, unlike balance and tasks, which
    // onResume re-fetches.
    override fun loadData() { //加载数据
        showLoading()
        userViewModel.requestSignInfo()
        userViewModel.requestBeanExchanges()
    }

    //领取奖励对话框
    fun getAward(award: String, type: Int) { //1:领储值，2：领天数
        val dialog = AwardDialog(award, false) {
            when (type) {
                1 -> {
                    startActivity(Intent(this, MineVoucherActivity::class.java))
                }
                2 -> {
                    MemberCenterActivity.start(this, 2, null, "")
                }
            }
        }
        // Shown through the support fragment manager with an empty tag.
        dialog.show(supportFragmentManager, "")
    }

    // Shared by both task lists; each instance binds only the list it was given.
    inner class TaskAdapter(data: List<TaskList>) : BaseQuickAdapter<TaskList, BaseViewHolder>(R.layout.item_bean_task,data){
        override fun convert(helper: BaseViewHolder, list: TaskList?) {
            list?:return
            helper.itemView.apply {
                findViewById<TextView>(R.id.task_title_TV).text = list.name
                findViewById<TextView>(R.id.task_bean_TV).text = list.awardName
                // Progress is shown only for counted tasks: completeTimes 2 and allTimes 5 reads
                // "完成2/5" with the 2 in orange-red; allTimes of 0 or less clears the text so a
                // recycled row shows none.
                if (list.allTimes>0){
                    findViewById<TextView>(R.id.task_num_TV).text = Html.fromHtml("完成<font color='#fe4509'>" + list.completeTimes + "</font>/" + list.allTimes)
                }else{
                    findViewById<TextView>(R.id.task_num_TV).text = ""
                }
                // Status 1 is to-do with an outlined button, 2 is claimable with a filled orange
                // button, 3 is already claimed with a pale fill.
                when(list.status){
                    1->{
                        findViewById<TextView>(R.id.task_goto_TV).text = "去完成"
                        findViewById<TextView>(R.id.task_goto_TV).setTextColor(resources.getColor(R.color.c_fe4509))
                        findViewById<TextView>(R.id.task_goto_TV).background = resources.getDrawable(R.drawable.shape_bg_stroke_fe4509)
                    }
                    2->{
                        findViewById<TextView>(R.id.task_goto_TV).text = "领    取"
                        findViewById<TextView>(R.id.task_goto_TV).setTextColor(resources.getColor(R.color.white))
                        findViewById<TextView>(R.id.task_goto_TV).background = resources.getDrawable(R.drawable.shape_bg_ff6b00_15dp)
                    }
                    3->{
                        findViewById<TextView>(R.id.task_goto_TV).text = "已领取"
                        findViewById<TextView>(R.id.task_goto_TV).setTextColor(resources.getColor(R.color.white))
                        findViewById<TextView>(R.id.task_goto_TV).background = resources.getDrawable(R.drawable.shape_bg_ffc299_15dp)
                    }
                }
                // Replaced on every bind; it gets the task, this adapter and the holder.
                findViewById<TextView>(R.id.task_goto_TV).setOnClickListener(TaskClickListener(list, this@TaskAdapter, helper))
            }
        }

    }

}
