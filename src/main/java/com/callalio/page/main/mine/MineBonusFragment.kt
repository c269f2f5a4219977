/*
 * Shows one type of bonus list in a paged, pull-to-refresh RecyclerView. Each start sends the page
 * index, page size and bonus type to the user-center view model. The response returns through the
 * LiveData observed in initData, where BonusListObserver fills bonusList. The adapter wraps that
 * same list and binds each row by view type.
 */
package com.callalio.page.main.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.BonusList
import com.callalio.view.ListDividerDecoration
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.fragment_mine_bonus.*
import kotlinx.android.synthetic.main.item_bonus_expire.view.*
import kotlinx.android.synthetic.main.item_bonus_usable.view.*
import kotlinx.android.synthetic.main.item_bonus_used.view.*

class MineBonusFragment : BaseFragment() {

    // Read back from the bundle written by newInstance, so the fragment should be created through
    // that factory.
    private val bonusTypeLazy = lazy { arguments?.getInt("bonus_type") as Int }
    private val pageSize="20"
    // BonusListObserver treats 1 as the first page and clears bonusList before adding the result.
    internal var pageIndex=1
    private val bonusType by bonusTypeLazy

    // The adapter holds this same list, so it is changed in place; reassigning it would leave the
    // adapter on the old list.
    internal var bonusList: MutableList<BonusList> = ArrayList()

    private val userViewModelLazy = lazy { ViewModelProviders.of(this)[UserCenterViewModel::class.java] }
    private val userViewModel by userViewModelLazy

    private val bonusAdapterLazy = lazy {
        object : BaseMultiItemQuickAdapter<BonusList, BaseViewHolder>(bonusList) {
            init{
                addItemType(BONUS_USABLE,R.layout.item_bonus_usable)
                // With TYPE_USED, used rows inflate the expired layout, so bindUsedItem must then
                // write to the expire_* views; both checks must stay in step.
                if (bonusType== TYPE_USED)
                    addItemType(BONUS_USED,R.layout.item_bonus_expire)
                else
                    addItemType(BONUS_USED,R.layout.item_bonus_used)
                addItemType(BONUS_EXPIRED,R.layout.item_bonus_expire)

            }


            override fun convert(helper: BaseViewHolder, item: BonusList) {
                when(helper.itemViewType){
                    BONUS_USABLE->{
                        bindUsableItem(item,helper)
                    }
                    BONUS_USED->{
                        bindUsedItem(item,helper)
                    }
                    BONUS_EXPIRED->{
                        bindExpiredItem(item,helper)
                    }
                }
            }

            private fun bindExpiredItem(list: BonusList, holder: BaseViewHolder) {
                val itemView=holder.itemView
                // The first row hides its separator line so the list does not start with a
                // divider.
                itemView.expire_line.visibility=if(holder.adapterPosition==0) View.GONE else View.VISIBLE
                itemView.expire_title_TV.text=list.remark
                itemView.expire_time_TV.text="有效期至${list.endTime}"
                itemView.expire_num_TV.text="+${list.price}元"
                itemView.expire_label_TV.text="已过期"

                setPlatformText(list,itemView.expire_platform_TV)



            }

            private fun bindUsedItem(list: BonusList, holder: BaseViewHolder) {
                val itemView=holder.itemView
                // Mirrors the layout choice in init: outside TYPE_USED the row is greyed and shows
                // the spending time, otherwise it reuses the expired layout with a used label.
                if(bonusType!= TYPE_USED){
                    itemView.used_line.visibility=if(holder.adapterPosition==0) View.GONE else View.VISIBLE
                    itemView.used_title_TV.text=list.remark
                    itemView.used_time_TV.text="支出时间${list.costTime}"
                    itemView.used_num_TV.text="${list.price}元"
                    itemView.used_title_TV.setTextColor(itemView.context.resources.getColor(R.color.common99))
                    itemView.used_time_TV.setTextColor(itemView.context.resources.getColor(R.color.common99))
                    itemView.used_num_TV.setTextColor(itemView.context.resources.getColor(R.color.common99))

                    setPlatformText(list,itemView.used_platform_TV)

                }else{
                    itemView.expire_line.visibility=if(holder.adapterPosition==0) View.GONE else View.VISIBLE
                    itemView.expire_title_TV.text=list.remark
                    itemView.expire_time_TV.text="有效期至${list.endTime}"
                    itemView.expire_num_TV.text="+${list.price}元"
                    itemView.expire_label_TV.text="已使用"

                    setPlatformText(list,itemView.expire_platform_TV)
                }
            }

            private fun bindUsableItem(list: BonusList, holder: BaseViewHolder) {
                val itemView=holder.itemView
                itemView.usable_line.visibility=if(holder.adapterPosition==0) View.GONE else View.VISIBLE
                itemView.usable_title_TV.text=list.remark
                itemView.usable_time_TV.text="有效期至${list.endTime}"
                itemView.usable_num_TV.text="+${list.price}元"

                setPlatformText(list,itemView.usable_platform_TV)
            }

        }
    }
    internal val bonusAdapter by bonusAdapterLazy

    // Hidden when suitPlatformId is 0; the text is the first tag, or blank without tags, e.g. tags
    // ["A","B"] shows A.
    fun setPlatformText(item:BonusList,textView:TextView){
        textView.visibility=if(item.suitPlatformId==0) View.GONE else View.VISIBLE
        textView.text=if(item.tags.isEmpty()) "" else item.tags[0]
    }

    companion object {


        const val TYPE_USED = 1
        const val TYPE_EXPIRED = 2

        fun newInstance(bonusType: Int) = MineBonusFragment().apply {
            arguments = Bundle().apply {
                putInt("bonus_type", bonusType)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_mine_bonus
    }

    override fun loadData() {
    }

    override fun initListeners() {
        // Both listeners get the fragment so they can reach its paging state and request methods.
        bonus_refresh.setOnRefreshListener(MineRefreshListener(this))

        bonus_refresh.setOnLoadMoreListener(MineLoadMoreListener(this))
    }

    override fun initData() {
        // With the fragment as lifecycle owner, responses are delivered only while it is at least
        // started.
        userViewModel.bonusList.observe(this,BonusListObserver(this))

        bonus_recycler.addItemDecoration(ListDividerDecoration(1))
        bonus_recycler.layoutManager= LinearLayoutManager(context).also { it.orientation=LinearLayoutManager.VERTICAL }
        bonus_recycler.adapter=bonusAdapter
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment reloads the page at the current
        // pageIndex.
        loadNewestData()
    }


    private fun loadNewestData(){

        showLoading()
        refreshData()
    }
    fun refreshData(){
        // Index is the page number, size fixes 20 rows per page, type is the bonus type from the
        // arguments.
        val map= linkedMapOf<String,String>()
        map["index"]=pageIndex.toString()
        map["size"]=pageSize
        map["type"]=bonusType.toString()
        userViewModel.requestBonusList(map)
    }


    fun setEnableRefresh(cando:Boolean){
        if(cando) bonus_refresh.setEnableRefresh(true)
        else bonus_refresh.setEnableRefresh(false)

    }

    fun setEnableLoadMore(cando:Boolean){
        if(cando) bonus_refresh.setEnableLoadMore(true)
        else bonus_refresh.setEnableLoadMore(false)
    }


}





/**
 * View types shared by the adapter's addItemType registrations and convert's dispatch; each maps
 * to one layout.
 */
const val BONUS_USABLE=10
const val BONUS_USED=21
const val BONUS_EXPIRED=22
