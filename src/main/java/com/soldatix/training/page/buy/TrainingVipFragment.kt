/*
 * Runs the VIP membership page. initData reads the launch flag from arguments, attaches two
 * observers to the CourseViewModel's member-info and commodity data, wires three click targets to
 * purchaseVip and sets up the intro video. Fetches start from onResume (only when the flag is
 * true), from setUserVisibleHint when the page becomes visible, and after an OK result with
 * request code 1001. VipCommodityObserver fills vipCommodity, and purchaseVip needs that value
 * before it can open the order screen.
 */
package com.soldatix.training.page.buy

import com.callalio.util.Constants

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import cn.jzvd.JZDataSource
import com.bumptech.glide.Glide
import com.soldatix.client.R
import com.soldatix.training.bean.CommodityBean
import com.soldatix.training.other.AliyunVideoPlayer
import com.soldatix.training.page.TrainingVideoView
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseFragment
import com.callalio.util.showToast

class TrainingVipFragment : BaseFragment() {

    /**
     * Set from arguments in initData; when true, onResume refetches member info and commodities
     * every time the page resumes.
     */
    private var fromTrainingNumber = false

    companion object {

        const val ARG_FROM_TRAINING_NUMBER = "FROM_TRAINING_NUMBER";

        /**
         * The flag is stored under ARG_FROM_TRAINING_NUMBER; initData reads it back with
         * getBoolean and falls back to false if it is absent.
         */
        fun newInstance(fromTrainingNumber: Boolean): TrainingVipFragment {
            val fragment = TrainingVipFragment()
            val args = Bundle()
            args.putSerializable(ARG_FROM_TRAINING_NUMBER, fromTrainingNumber)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Built on first access and scoped to this fragment, so both observers and every fetch call
     * share one instance.
     */
    private val commonViewModel: CourseViewModel by lazy {
        ViewModelProviders.of(this).get(CourseViewModel::class.java)
    }

    override fun getContentLayoutId() = R.layout.fragment_training_vip

    override fun initData() {

        fromTrainingNumber =
            requireArguments().getBoolean(ARG_FROM_TRAINING_NUMBER, false);

        commonViewModel.userMemberInfo.observe(this, VipInfoObserver(this))

        commonViewModel.commodities.observe(this, VipCommodityObserver(this))

        requireView().run {
            Glide.with(this@TrainingVipFragment).asBitmap().load(R.drawable.t_default_head)
                .into(findViewById<AppCompatImageView>(R.id.t_iv_vip_head))

            //一键购买
            findViewById<LinearLayout>(R.id.t_vip_join).setOnClickListener(
                VipJoinClickListener(this@TrainingVipFragment)
            )
            //购买
            findViewById<Button>(R.id.t_vip_join_btn).setOnClickListener(
                VipJoinButtonClickListener(this@TrainingVipFragment)
            )
            //了解全部权益
            findViewById<TextView>(R.id.t_tv_join_more).setOnClickListener(
                VipJoinMoreClickListener(this@TrainingVipFragment)
            )
        }

        // The type and url keys describe the clip handed to JZDataSource for the intro video view.
        val source = mutableMapOf<String, String>()
        source["type"] = "UrlSource";
        source["url"] = Constants.serverUrl("http://media.example/modelfile/public1.mp4")

        requireView().findViewById<TrainingVideoView>(R.id.t_vip_video).run {
            posterImageView.setImageResource(R.drawable.t_video_cover)
            setUp(JZDataSource(source), 0)
            setMediaInterface(AliyunVideoPlayer::class.java)
        }

    }

    override fun initListeners() {

    }

    override fun loadData() {

    }

    /**
     * Null until VipCommodityObserver finds a matching item; a later successful fetch with no
     * match sets it back to null.
     */
    var vipCommodity: CommodityBean? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            commonViewModel.fetchUserMemberInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        if (fromTrainingNumber) {
            commonViewModel.fetchUserMemberInfo()
            commonViewModel.fetchCommodities()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can be called before the fragment is attached, and isAdded skips the
        // fetches in that case.
        if (isAdded && isVisibleToUser) {
            commonViewModel.fetchUserMemberInfo()
            commonViewModel.fetchCommodities()
        }
    }

    /**
     * 购买vip
     */
    internal fun purchaseVip() {
        // Returns silently when detached. With no commodity yet, it shows a toast and refetches,
        // so the user has to click again after VipCommodityObserver sets vipCommodity.
        val context = activity ?: return
        if (vipCommodity == null) {//为空再次获取
            showToast("正在获取会员信息")
            commonViewModel.fetchCommodities()
            return;
        }
        TrainingOrderActivity.start(context, null, vipCommodity)
    }

}
