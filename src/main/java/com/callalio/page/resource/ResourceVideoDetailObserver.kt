/*
 * Turns a document-detail response into the video resource screen. On success, it stores the bean
 * on the activity and starts album and video loads through resourceViewModel. It then fills the
 * title, file-type icon, date, counts, price, author, like badge and both collect icons from the
 * bean. It also sets activity.isMonthMember, which decides whether the buy bar shows. Every later
 * step reads the stored copy through activity.documentInfoBean!!, so assigning it first keeps
 * those non-null assertions from failing.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.callalio.bean.DocumentInfoBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.FileTypes
import com.callalio.view.MultifunctionToolbar

/**
 * <pre>
 * desc: 资源详情
 * </pre>
 */
class ResourceVideoDetailObserver(private val activity: ResourceVideoActivity) : Observer<RetrofitBaseBean<DocumentInfoBean>> {
    @Override
    override fun onChanged(documentInfoBeanRetrofitBaseBean: RetrofitBaseBean<DocumentInfoBean>) {
        // A failed response or null data leaves the screen and the stored bean unchanged.
        if (documentInfoBeanRetrofitBaseBean.isSuccess) {
            val bean: DocumentInfoBean = documentInfoBeanRetrofitBaseBean.data ?: return
            activity.documentInfoBean = bean
            // Both requests start before any view is filled. loadAlbums uses the activity's
            // softId, while loadVideo uses the new bean's documentId and stageId.
            activity.resourceViewModel.loadAlbums(activity.softId.toString())
            activity.resourceViewModel.loadVideo(
                activity.documentInfoBean!!.documentId.toString(),
                activity.documentInfoBean!!.stageId
            )
            activity.findViewById<TextView>(R.id.item_resource_title).setText(activity.documentInfoBean!!.title)
            Glide.with(activity).load(
                FileTypes.getResourceIcon(activity.documentInfoBean!!.fileType)
            )
                .into(activity.findViewById<ImageView>(R.id.item_resource_icon))
            activity.findViewById<TextView>(R.id.item_resource_date).setText(activity.documentInfoBean!!.getUpdateTime())
            // The page-count row is always hidden on this screen.
            activity.findViewById<LinearLayout>(R.id.pagecount_layout).setVisibility(View.GONE)
            // Counts are shown as a number plus a suffix; for example, a pv of 120 gives "120人阅读".
            activity.findViewById<TextView>(R.id.item_resource_read_count)
                .setText(activity.documentInfoBean!!.getPv().toString() + "人阅读")
            activity.findViewById<TextView>(R.id.item_resource_download_count)
                .setText(activity.documentInfoBean!!.getDownloads().toString() + "人下载")
            // The label text comes from getCommercialLevelName, while its color and border below
            // are chosen by the getCommercialLevel code.
            activity.findViewById<TextView>(R.id.item_resource_type).setText(activity.documentInfoBean!!.getCommercialLevelName())
            // Each code from "1201" to "1205" sets a matching text color and bordered background;
            // any other code keeps whatever color and background the label already has.
            when (bean.getCommercialLevel()) {
                "1201" -> {
                    activity.findViewById<TextView>(R.id.item_resource_type)
                        .setTextColor(activity.getResources().getColor(R.color.c_2fa164))
                    activity.findViewById<TextView>(R.id.item_resource_type).setBackground(
                        activity.getResources().getDrawable(R.drawable.shape_bg_2fa164_only_border)
                    )
                }

                "1202" -> {
                    activity.findViewById<TextView>(R.id.item_resource_type)
                        .setTextColor(activity.getResources().getColor(R.color.common99))
                    activity.findViewById<TextView>(R.id.item_resource_type).setBackground(
                        activity.getResources().getDrawable(R.drawable.shape_bg_common99_only_border)
                    )
                }

                "1203" -> {
                    activity.findViewById<TextView>(R.id.item_resource_type)
                        .setTextColor(activity.getResources().getColor(R.color.c_fe4509))
                    activity.findViewById<TextView>(R.id.item_resource_type).setBackground(
                        activity.getResources().getDrawable(R.drawable.shape_bg_fe4509_only_border)
                    )
                }

                "1204" -> {
                    activity.findViewById<TextView>(R.id.item_resource_type)
                        .setTextColor(activity.getResources().getColor(R.color.c_f7931e))
                    activity.findViewById<TextView>(R.id.item_resource_type).setBackground(
                        activity.getResources().getDrawable(R.drawable.shape_bg_f7931e_only_border)
                    )
                }

                "1205" -> {
                    activity.findViewById<TextView>(R.id.item_resource_type)
                        .setTextColor(activity.getResources().getColor(R.color.c_4a90e2))
                    activity.findViewById<TextView>(R.id.item_resource_type).setBackground(
                        activity.getResources().getDrawable(R.drawable.shape_bg_4a90e2_only_border)
                    )
                }
            }
            // With an author, the avatar is loaded circle-cropped with the default head image as
            // placeholder and error image, and the album row is forced visible. Without an author,
            // the avatar is hidden and the album row shows only if albumList, subjectList or
            // paperList has items.
            if (activity.documentInfoBean!!.author != null) {
                Glide.with(activity)
                    .load(activity.documentInfoBean!!.author.avatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.drawable.icon_head_default)
                    .error(R.drawable.icon_head_default).into(activity.findViewById<ImageView>(R.id.user_head))
                activity.findViewById<TextView>(R.id.user_name).setText(activity.documentInfoBean!!.author.userName)
                activity.findViewById<RelativeLayout>(R.id.resource_album).setVisibility(View.VISIBLE)
                activity.findViewById<ImageView>(R.id.user_head).setVisibility(View.VISIBLE)
            } else {
                activity.findViewById<ImageView>(R.id.user_head).setVisibility(View.GONE)
                if (activity.albumList.isEmpty() && activity.subjectList.isEmpty() && activity.paperList.isEmpty()) {
                    activity.findViewById<RelativeLayout>(R.id.resource_album).setVisibility(View.GONE)
                } else {
                    activity.findViewById<RelativeLayout>(R.id.resource_album).setVisibility(View.VISIBLE)
                }
            }
            // The display price is prefixed with "VIP ".
            activity.findViewById<TextView>(R.id.vip_price).setText("VIP " + activity.documentInfoBean!!.getDisplayPrice())
            activity.findViewById<TextView>(R.id.recommend_TV)
                .setText(activity.documentInfoBean!!.discussGoodCount.toString() + "人喜欢")
            // The badge beside the toolbar's third right icon shows the like count only when it is
            // above zero. With 0 the badge hides, while recommend_TV still reads "0人喜欢".
            if (activity.documentInfoBean!!.discussGoodCount > 0) {
                (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img3_tv) as TextView).setVisibility(
                    View.VISIBLE
                )
                (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img3_tv) as TextView).setText(
                    activity.documentInfoBean!!.discussGoodCount.toString()
                )
            } else {
                (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img3_tv) as TextView).setVisibility(
                    View.GONE
                )
            }
            // isMonthMember follows payInfo.isFree and falls back to false when payInfo is
            // missing; a true value hides buy_layout.
            if (bean.getPayInfo() != null) {
                activity.isMonthMember = bean.getPayInfo()!!.isFree
            } else {
                activity.isMonthMember = false
            }
            activity.findViewById<LinearLayout>(R.id.buy_layout)
                .setVisibility(if (activity.isMonthMember) View.GONE else View.VISIBLE)
            // When an in-time price exists, it is shown with "元" and written into the stored bean
            // through setCashPrice. Otherwise normal_price and the cash price keep their earlier
            // values.
            if (bean.getInTimePrice() != null) {
                activity.findViewById<TextView>(R.id.normal_price)
                    .setText(bean.getInTimePrice()!!.getInTimePrice().toString() + "元")
                activity.documentInfoBean!!.setCashPrice(bean.getInTimePrice()!!.getInTimePrice())
            }
            (activity.findViewById<MultifunctionToolbar>(R.id.resource_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img2) as ImageView).setImageResource(
                if (bean.hasCollected) R.drawable.icon_collected else R.drawable.icon_collect
            )
            (activity.findViewById<View>(R.id.collect_IV) as ImageView).setImageResource(
                if (bean.hasCollected) R.drawable.icon_collected else R.drawable.icon_collect
            )
        }
    }
}
