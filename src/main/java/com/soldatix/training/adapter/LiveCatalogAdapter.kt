/*
 * Binds one catalog row per live lesson. Each row gets a two-digit index in a condensed asset font
 * and the lesson name coloured by its checked flag. It also gets a status icon and text chosen
 * from CourseLiveStatus, followed by the lesson date and time range.
 */
package com.soldatix.training.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.Catalog
import com.soldatix.training.enums.CourseLiveStatus
import kotlinx.android.synthetic.main.t_item_live_catalog.view.*

class LiveCatalogAdapter(list: List<Catalog>) :
    BaseQuickAdapter<Catalog, BaseViewHolder>(R.layout.t_item_live_catalog, list) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Catalog?) {
        // A null item leaves the row as it was last bound.
        item?.run {
            holder.itemView.apply {
                // The index is the adapter position plus one, zero-padded below 10: position 0
                // shows "01" and position 11 shows "12". NO_POSITION (-1) would give "00".
                var catalogNumber = "${holder.adapterPosition + 1}"
                if (catalogNumber.toInt() < 10) {
                    catalogNumber = "0${catalogNumber}"
                }

                val typeface = Typeface.createFromAsset(
                    context.assets,
                    "fonts/DIN-Condensed-Bold-2.ttf"
                )

                tv_catalog_number.typeface = typeface

                tv_catalog_number.text = catalogNumber
                tv_catalog_name.text = item.name

                //是否已经选中
                if (item.checked) {
                    // Checked rows use the main colour for the name; unchecked rows use common33.
                    tv_catalog_name.setTextColor(ContextCompat.getColor(mContext, R.color.common_main_color))
                } else {
                    tv_catalog_name.setTextColor(ContextCompat.getColor(mContext, R.color.common33))
                }

                // Statuses other than these three keep the icon and status text from the view's
                // previous bind.
                when (item.status) {
                    //等待直播
                    CourseLiveStatus.WAIT_LIVE.id -> {
                        // Clearing Glide first stops a load started by an earlier living bind from
                        // replacing the static icon set next.
                        Glide.with(mContext).clear(iv_live_status)
                        iv_live_status.setImageResource(R.drawable.ic_wait_live)
                        tv_live_status.text = "等待直播"
                        tv_live_status.setTextColor(ContextCompat.getColor(mContext, R.color.common99))
                    }

                    //正在直播
                    CourseLiveStatus.LIVING.id -> {
                        // Only the living state loads its icon through Glide, and its text takes
                        // the main colour.
                        Glide.with(mContext).load(R.drawable.live_course_living_main_color).into(iv_live_status)
                        tv_live_status.text = "正在直播"
                        tv_live_status.setTextColor(ContextCompat.getColor(mContext, R.color.common_main_color))
                    }

                    //查看回放
                    CourseLiveStatus.LIVE_END.id -> {
                        // The icon view is cleared the same way as in the waiting case before the
                        // playback icon is set.
                        Glide.with(mContext).clear(iv_live_status)
                        iv_live_status.setImageResource(R.drawable.ic_playback);
                        tv_live_status.text = "查看回放"
                        tv_live_status.setTextColor(ContextCompat.getColor(mContext, R.color.common99))
                    }
                }
                // The date and time range are joined with five spaces.
                tv_live_time.text = "${item.liveDate}     ${item.timeRange}"
            }
        }
    }
}
