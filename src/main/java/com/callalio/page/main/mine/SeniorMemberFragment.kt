/*
 * Shows a senior membership purchase page with three lists: a horizontal row of purchasable
 * products, a four-column grid of member rights and a vertical list of tips. loadData asks
 * UserCenterViewModel for the senior member data. initData registers observers on seniorMember,
 * createOrder and userInfo, each given this fragment. When the product adapter binds a row flagged
 * isDefault, it stores that product in seniorChargeBean. joinVip combines that product with a
 * cached user setting into a CreateOrderBody and sends it through OrderViewModel. A RESULT_OK
 * result for request 102 re-requests both the member data and the user info.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.Extra
import com.callalio.bean.Privilege
import com.callalio.bean.Right
import com.callalio.bean.SeniorProduct
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast
import com.callalio.viewmodel.OrderViewModel
import com.callalio.viewmodel.UserCenterViewModel

class SeniorMemberFragment : BaseFragment() {

    /**
     * Reads the value from the fragment arguments on first access. It is null when no arguments
     * were set and 0.0 when the key is missing.
     */
    val minPrice by lazy {
        arguments?.getDouble("minPrice", 0.0)
    }

    /**
     * Nullable; callers that request member data pass "" in its place when it is null.
     */
    val activityIds by lazy {
        arguments?.getString("activityIds")
    }

    companion object {
        /**
         * Puts both values into the arguments Bundle instead of constructor fields, so Android
         * restores them when it recreates the fragment.
         */
        fun create(minPrice: Double, activityIds:String): SeniorMemberFragment {
            val seniorMemberFragment = SeniorMemberFragment()
            val bundle = Bundle()
            bundle.putDouble("minPrice", minPrice)
            bundle.putString("activityIds", activityIds)
            seniorMemberFragment.arguments = bundle
            return seniorMemberFragment
        }
    }

    /**
     * Every recycler setup below calls requireView(), so this must run after the view exists, or
     * it throws IllegalStateException.
     */
    override fun initData() {
        userViewModel.seniorMember.observe(this, MemberInfoObserver2(this))

        orderViewModel.createOrder.observe(this, OrderCreatedObserver(this))

        userViewModel.userInfo.observe(this, UserInfoObserver3(this))

        // Four columns: six rights lay out as one row of four and a second row of two.
        requireView().findViewById<RecyclerView>(R.id.rights_recycler).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = rightsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.tips_recycler).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = tipsAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.senior_recycler).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = seniorChargeAdapter
        }

    }

    /**
     * Only the pair RESULT_OK and request code 102 triggers a refresh. Any other result is passed
     * to super and otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            userViewModel.requestSeniorMember(activityIds ?: "")
            userViewModel.requestUserInfo(true)
        }
    }

    /**
     * Each listener object receives this fragment so it can reach the fragment's members.
     */
    override fun initListeners() {
        requireView().findViewById<LinearLayout>(R.id.t_vip_join).setOnClickListener(JoinVipClickListener(this))

        requireView().findViewById<Button>(R.id.t_vip_join_btn).setOnClickListener(JoinVipButtonClickListener(this))

        requireView().findViewById<TextView>(R.id.t_tv_join_more).setOnClickListener(JoinVipEntryClickListener(this))

        requireView().findViewById<TextView>(R.id.t_agreement).setOnClickListener(AgreementClickListener2(this))

        requireView().findViewById<ImageView>(R.id.junm_order_btn_1).setOnClickListener(OrderBtn1ClickListener(this))

        requireView().findViewById<ImageView>(R.id.junm_order_btn).setOnClickListener(OpenOrderListener(this))

        requireView().findViewById<LinearLayout>(R.id.rights_layout).setOnClickListener(RightsToggleListener(this))
    }

    /**
     * The spinner is shown before the request starts; nothing in this method hides it again.
     */
    override fun loadData() {
        showLoading()
        userViewModel.requestSeniorMember(activityIds ?: "")
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_senior_member

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Builds and submits an order for the selected product. The isInitialized check is needed
     * because seniorChargeBean is lateinit, and reading it before any assignment would throw. With
     * no product chosen, it shows a toast instead.
     */
    fun joinVip() {
        if (::seniorChargeBean.isInitialized) {
            // Stays 0 when there is no cached setting, or when the cached string is null or empty.
            var stageId = 0
            // Cached JSON is parsed with the type from UserSettingTypeToken. A missing or empty
            // cache gives a null setting.
            val cacheSetting = CacheUtils.getString("user_setting")
            val userSetting: UserSettingBean? = if (!TextUtils.isEmpty(cacheSetting)) {
                JsonUtil.fromJson(cacheSetting, UserSettingTypeToken().type)
            } else {
                null
            }

            userSetting?.let {
                stageId = userSetting.stageId
            }
            val productId = seniorChargeBean.id
            // The body is also kept in the createOrderBody field before it is passed to the view
            // model.
            createOrderBody = CreateOrderBody(1, productId, null, null, Extra(stageId, null), Privilege(seniorChargeBean.activityId, null, null, null))
            orderViewModel.createOrder(createOrderBody)
        } else {
            showToast("请选择充值产品")
        }
    }

    /**
     * Assigned only in joinVip. Reading it before the first order is built throws
     * UninitializedPropertyAccessException.
     */
    lateinit var createOrderBody: CreateOrderBody

    /**
     * Set during binding when a row's product has isDefault. If several products are flagged, the
     * one bound last wins.
     */
    lateinit var seniorChargeBean: SeniorProduct

    /**
     * Passed to SeniorChargeAdapter as its initial data.
     */
    var seniorChargeList = mutableListOf<SeniorProduct>()
    val seniorChargeAdapter: SeniorChargeAdapter by lazy { SeniorChargeAdapter() }

    /**
     * Declared inner so binding can write seniorChargeBean and the listener can reach the fragment
     * through getFragment.
     */
    inner class SeniorChargeAdapter : BaseQuickAdapter<SeniorProduct, BaseViewHolder>(R.layout.item_senior_money, seniorChargeList) {

            fun getAdapterData(): List<SeniorProduct> = data

            fun getFragment(): SeniorMemberFragment = this@SeniorMemberFragment

            /**
             * -1 means no row is selected yet. Binding a default row sets it to that row's
             * layoutPosition.
             */
            var selectedPosition = -1

            override fun convert(holder: BaseViewHolder, item: SeniorProduct?) {
                val chargeAdapter = this
                item?.let { bean: SeniorProduct ->
                    with(holder.itemView) {
                        val costPrice2 = findViewById<TextView>(R.id.price_value)
                        val paint = costPrice2.paint
                        // Assigning flags replaces all existing paint flags, so anti-aliasing is
                        // set again together with the strike-through.
                        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                        // With activityPrice 68.9 and price 98.5, the large text shows "68" and
                        // the struck text shows "￥98", because toInt drops the fraction. Without
                        // an activity price, the struck text is blanked.
                        if(bean.activityPrice!=null){
                            findViewById<TextView>(R.id.real_price_value).text= bean.activityPrice.toInt().toString()
                            findViewById<TextView>(R.id.price_value).text= "￥"+bean.price.toInt().toString()
                        }else{
                            findViewById<TextView>(R.id.real_price_value).text= bean.price.toInt().toString()
                            findViewById<TextView>(R.id.price_value).text=""
                        }
                        findViewById<TextView>(R.id.name_TV).text = bean.name
                        findViewById<TextView>(R.id.subname_TV).text = bean.subName
                        // Both branches set visibility because rows are recycled. A hidden tag
                        // must be shown again when a reused row's product has a tag.
                        bean.tag?.let {
                            findViewById<TextView>(R.id.tag_TV).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tag_TV).text = bean.tag
                        } ?: let {
                            findViewById<TextView>(R.id.tag_TV).visibility = View.GONE
                        }
                        bean.give?.let {
                            findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.give_TV).text = bean.give
                        } ?: let {
                            findViewById<RelativeLayout>(R.id.bottom_layout).visibility = View.GONE
                        }


                        // Every style is set in both branches for the same recycling reason. A row
                        // styled as selected would otherwise keep that look when it is rebound to
                        // a different product.
                        if (bean.isDefault) {
                            selectedPosition = holder.layoutPosition
                            findViewById<RelativeLayout>(R.id.product_layout).background = context.resources.getDrawable(R.drawable.shape_bg_gradient_ff6b00)
                            findViewById<TextView>(R.id.tag_TV).background = context.resources.getDrawable(R.drawable.shape_bg_9a6c38_tag)
                            findViewById<TextView>(R.id.tag_TV).setTextColor(mContext.resources.getColor(R.color.c_f4ddb4))
                            findViewById<RelativeLayout>(R.id.bottom_layout).background = context.resources.getDrawable(R.drawable.t_bg_corner_fe4509)
                            findViewById<TextView>(R.id.give_TV).setTextColor(mContext.resources.getColor(R.color.white))
                            findViewById<TextView>(R.id.zeng_TV).background = context.resources.getDrawable(R.drawable.shape_bg_f7931e_give)

                            seniorChargeBean = bean
                        } else {
                            findViewById<RelativeLayout>(R.id.product_layout).background = context.resources.getDrawable(R.drawable.shape_bg_stroke_f4ddb4)
                            findViewById<TextView>(R.id.tag_TV).background = context.resources.getDrawable(R.drawable.shape_bg_ff6b00_tag)
                            findViewById<TextView>(R.id.tag_TV).setTextColor(mContext.resources.getColor(R.color.white))
                            findViewById<RelativeLayout>(R.id.bottom_layout).background = context.resources.getDrawable(R.drawable.t_bg_corner_f4ddb4)
                            findViewById<TextView>(R.id.give_TV).setTextColor(mContext.resources.getColor(R.color.c_9a6c38))
                            findViewById<TextView>(R.id.zeng_TV).background = context.resources.getDrawable(R.drawable.shape_bg_9a6c38_give)
                        }

                        // A fresh listener is attached on every bind. It receives the product,
                        // which appears as both the first and last argument, together with this
                        // adapter and the holder.
                        setOnClickListener(SeniorProductClickListener(bean, chargeAdapter, holder, bean))
                    }
                }
            }
        }

    /**
     * rightsShowList, not rightsList, is the list handed to the rights adapter.
     */
    var rightsList = mutableListOf<Right>()
    var rightsShowList = mutableListOf<Right>()
    val rightsAdapter: BaseQuickAdapter<Right, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<Right, BaseViewHolder>(R.layout.item_member_right, rightsShowList) {
            override fun convert(holder: BaseViewHolder, item: Right?) {
                item?.let { right ->
                    holder.itemView.apply {
                        // Glide loads the icon URL or path from the Right into the row's image.
                        Glide.with(context).load(right.icon).into(findViewById<ImageView>(R.id.item_right_image))
                        findViewById<TextView>(R.id.item_right_name).text = right.name
                    }
                }
            }
        }
    }

    var tipsList = mutableListOf<String>()
    /**
     * Each item is a plain string written straight into the row's text.
     */
    val tipsAdapter: BaseQuickAdapter<String, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_member_tip, tipsList) {
            override fun convert(holder: BaseViewHolder, item: String?) {
                item?.let { tip ->
                    holder.itemView.findViewById<TextView>(R.id.item_tip_name).text = tip
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so the same instance survives configuration changes and is shared
     * by all code asking ViewModelProviders for this fragment.
     */
    val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    /**
     * Also scoped to this fragment; joinVip sends orders through it, and initData observes its
     * createOrder result.
     */
    val orderViewModel: OrderViewModel by lazy {
        ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }

}
