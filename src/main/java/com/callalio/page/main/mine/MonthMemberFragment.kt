/*
 * Shows a monthly membership page made of a four-column benefits grid, a vertical list of notes
 * and a horizontal list of purchasable products, and turns the chosen product into an order
 * request. loadData asks userViewModel for membership data, and observers registered in initData
 * receive the responses. When a product bound by SeniorChargeAdapter is flagged as default, it is
 * stored in seniorChargeBean, which createOrder then needs. A successful result for request code
 * 102 reloads the membership data and the user info. The adapters are built on the fragment's
 * mutable lists, so those lists are the shared state between loading and display.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.Extra
import com.callalio.bean.MonthProduct
import com.callalio.bean.Privilege
import com.callalio.bean.Right
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast
import com.callalio.viewmodel.OrderViewModel
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.fragment_month_member.*
import kotlinx.android.synthetic.main.item_member_right.view.*
import kotlinx.android.synthetic.main.item_member_tip.view.*
import kotlinx.android.synthetic.main.item_senior_money.view.*

class MonthMemberFragment : BaseFragment() {

	// Read lazily from the arguments on first access; it is null when no arguments bundle was set,
	// and getDouble yields 0.0 when the key is missing.
	val minPrice by lazy {
		arguments?.getDouble("minPrice")
	}

	// Null when there are no arguments or the key is absent; every request in this class falls
	// back to an empty string.
	val activityIds by lazy {
		arguments?.getString("activityIds")
	}

	companion object {
		/**
		 * Stores both values under the same keys that the lazy properties read, so the keys must
		 * stay in sync.
		 */
		fun newInstance(minPrice: Double, activityIds: String): MonthMemberFragment {
			val fragment = MonthMemberFragment()
			val bundle = Bundle()
			bundle.putDouble("minPrice", minPrice)
			bundle.putString("activityIds", activityIds)
			fragment.arguments = bundle
			return fragment
		}
	}

	// Scoped to this fragment, so the instance is kept across configuration changes of the
	// fragment.
	val orderViewModel by lazy {
		ViewModelProviders.of(this).get(OrderViewModel::class.java)
	}

	val userViewModel by lazy {
		ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
	}

	override fun getContentLayoutId() = R.layout.fragment_month_member

	// Observers use the fragment as lifecycle owner, and the adapters are attached here before any
	// data arrives.
	override fun initData() {
		userViewModel.monthMemberNew.observe(this, MemberInfoObserver(this))
		orderViewModel.createOrder.observe(this, CreateOrderObserver(this))
		userViewModel.userInfo.observe(this, UserInfoObserver2(this))
		// Benefits are laid out four per row.
		rights_recycler.layoutManager = GridLayoutManager(context, 4)
		rights_recycler.adapter = rightsAdapter
		tips_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
		tips_recycler.adapter = tipsAdapter
		senior_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
		senior_recycler.adapter = seniorChargeAdapter
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Both checks must match; any other request code or a cancelled result leaves the page as
		// it is.
		if (resultCode == Activity.RESULT_OK && requestCode == 102) {
			userViewModel.requestMonthMemberNew(activityIds ?: "")
			userViewModel.requestUserInfo(true)
		}
	}

	override fun initListeners() {
		t_vip_join.setOnClickListener(AccountToggleClickListener(this))
		t_vip_join_btn.setOnClickListener(NotificationToggleClickListener(this))
		t_tv_join_more.setOnClickListener(AutoRenewToggleClickListener(this))
		t_agreement.setOnClickListener(AgreementClickListener(this))
		junm_order_btn_1.setOnClickListener(OrderClickListener(this))
		junm_order_btn.setOnClickListener(OrderClickListener2(this))
		rights_layout.setOnClickListener(RightsExpandClickListener(this))
	}

	override fun loadData() {
		showLoading()
		userViewModel.requestMonthMemberNew(activityIds ?: "")
	}

	// The adapters keep references to these exact list instances, so later updates must mutate
	// them; assigning a new list would leave the adapters showing the old one.
	var rightsList: MutableList<Right> = mutableListOf()
	var rightsShowList: MutableList<Right> = mutableListOf()
	var tipsList: MutableList<String> = mutableListOf()
	var seniorChargeList: MutableList<MonthProduct> = mutableListOf()
	lateinit var createOrderBody: CreateOrderBody

	fun createOrder() {
		// seniorChargeBean is lateinit, and reading it before assignment throws, so without a
		// product the user only gets a toast.
		if (::seniorChargeBean.isInitialized) {
			val jsonUser = CacheUtils.getString("user_setting")
			var user: UserSettingBean? = null
			if (!TextUtils.isEmpty(jsonUser)) {
				user = JsonUtil.fromJson(jsonUser, object : TypeToken<UserSettingBean>() {}.type)
			}
			// Falls back to stage 0 when no cached setting exists or the cached string is empty.
			val stageId = when (user) {
				null -> 0
				else -> user.stageId
			}
			createOrderBody = CreateOrderBody(2, seniorChargeBean.id, null, null,
					extra = Extra(stageId = stageId, activityId = null),
					privilege = Privilege(activityId = seniorChargeBean.activityId, certType = null, certId = null, schoolCode = null))
			orderViewModel.createOrder(createOrderBody)
		} else {
			showToast("请选择包月产品")
		}
	}

	// Assigned in SeniorChargeAdapter.convert when a bound item has isDefault set.
	lateinit var seniorChargeBean: MonthProduct
	//月卡会员权益
	val rightsAdapter by lazy {
		object : BaseQuickAdapter<Right, BaseViewHolder>(R.layout.item_member_right, rightsShowList) {
			override fun convert(helper: BaseViewHolder, item: Right?) {
				if (item != null) {
					with(helper.itemView) {
						Glide.with(context).load(item.icon).into(item_right_image)
						item_right_name.text = item.name
					}
				}
			}
		}
	}
	//月卡会员温馨提示
	val tipsAdapter by lazy {
		object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_member_tip, tipsList) {
			override fun convert(helper: BaseViewHolder, item: String?) {
				if (item != null) {
					helper.itemView.item_tip_name.text = item
				}
			}
		}
	}
	//黄金会员product
	val seniorChargeAdapter by lazy { SeniorChargeAdapter() }

	// Declared inner so that convert can write the fragment's seniorChargeBean.
	inner class SeniorChargeAdapter : BaseQuickAdapter<MonthProduct, BaseViewHolder>(R.layout.item_senior_money, seniorChargeList) {

			val fragment get() = this@MonthMemberFragment

			val items: List<MonthProduct> get() = data

			/**
			 * Stays -1 until an item with isDefault is bound, then holds the layout position of
			 * the last such item bound.
			 */
			var selectedPosition: Int = -1

			override fun convert(helper: BaseViewHolder, item: MonthProduct?) {
				if (item != null) {
					helper.itemView.apply {
						// The original price is drawn with a strike-through line.
						price_value.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
						//如果有活动价
						if (item.activityPrice != null) {
							real_price_value.text = item.activityPrice!!.toInt().toString()
							price_value.text = "￥" + item.price!!.toInt().toString()
						} else {
							real_price_value.text = item.price!!.toInt().toString()
							price_value.text = ""
						}
						name_TV.text = item.name
						subname_TV.text = item.subName
						if (item.tag != null) {
							tag_TV.visibility = View.VISIBLE
							tag_TV.text = item.tag
						} else {
							tag_TV.visibility = View.GONE
						}
						if (item.give != null) {
							bottom_layout.visibility = View.VISIBLE
							give_TV.text = item.give
						} else {
							bottom_layout.visibility = View.GONE
						}

						// Both branches set every style because views are recycled; without the
						// else branch, a reused row could keep the highlighted look.
						if (item.isDefault){
							selectedPosition = helper.layoutPosition
							product_layout.background = context.resources.getDrawable(R.drawable.shape_bg_gradient_ff6b00)
							tag_TV.background = context.resources.getDrawable(R.drawable.shape_bg_9a6c38_tag)
							tag_TV.setTextColor(mContext.resources.getColor(R.color.c_f4ddb4))
							bottom_layout.background = context.resources.getDrawable(R.drawable.t_bg_corner_fe4509)
							give_TV.setTextColor(mContext.resources.getColor(R.color.white))
							zeng_TV.background = context.resources.getDrawable(R.drawable.shape_bg_f7931e_give)
							seniorChargeBean =item
						}else{
							product_layout.background = context.resources.getDrawable(R.drawable.shape_bg_stroke_f4ddb4)
							tag_TV.background = context.resources.getDrawable(R.drawable.shape_bg_ff6b00_tag)
							tag_TV.setTextColor(mContext.resources.getColor(R.color.white))
							bottom_layout.background = context.resources.getDrawable(R.drawable.t_bg_corner_f4ddb4)
							give_TV.setTextColor(mContext.resources.getColor(R.color.c_9a6c38))
							zeng_TV.background = context.resources.getDrawable(R.drawable.shape_bg_9a6c38_give)
						}
					}
					// A new listener is created on each bind and receives the item, this adapter
					// and the holder.
					helper.itemView.setOnClickListener(MonthProductClickListener(item, this, helper, item))
				}
			}
		}
}
