/*
 * Handles a tap on a voucher row, choosing where to go by the row's view type. Type 1 opens
 * ResourceSearchActivity with a commercialLevel filter; type 2 opens MemberCenterActivity with the
 * voucher's pay type and minimum price. The context comes from the owning adapter.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.VoucherBean
import com.callalio.page.resource.ResourceSearchActivity

internal class VoucherClickListener(
    private val voucher: VoucherBean,
    private val adapterOwner: BaseQuickAdapter<VoucherBean, BaseViewHolder>,
    private val viewHolder: BaseViewHolder,
    private val voucherCopy: VoucherBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        when (viewHolder.itemViewType) {
            1 -> {
                // Only vouchers with typeId 1 pass their commercialLevel; any other type searches
                // with an empty level.
                val commercialLevel = if (voucher.typeId == 1) voucher.userContext.commercialLevel else ""
                ResourceSearchActivity.start(
                    adapterOwner.getAdapterContext(),
                    null,
                    mapOf("commercialLevel" to commercialLevel),
                    1
                )
            }
            2 -> {
                // Only pay types 1 and 2 open the member center, passed on as its first argument;
                // other pay types, or view types other than 1 or 2, do nothing.
                if (voucher.userContext.payType == 1) {
                    MemberCenterActivity.start(adapterOwner.getAdapterContext(),1, voucher.userContext.minPrice.toDouble(),"")
                } else if(voucher.userContext.payType == 2){
                    MemberCenterActivity.start(adapterOwner.getAdapterContext(),2, voucher.userContext.minPrice.toDouble(),"")
                }
            }
        }
    }

}
