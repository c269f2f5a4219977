/*
 * Fills the user info screen from a user-with-services response: id, name, a masked mobile number,
 * asset balances and two service lists. Each view is looked up on the activity by id, and the
 * business and consumer services are added to the activity's own lists before their adapters are
 * told to redraw.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserWithServiceBean

internal class UserInfoObserver(
    private val activity: MineInfoActivity
) : Observer<RetrofitBaseBean<UserWithServiceBean>> {
    override fun onChanged(t: RetrofitBaseBean<UserWithServiceBean>?) {
        // A null value throws through !!; a failed response or one without data leaves the screen
        // unchanged.
        if (!t!!.isSuccess) return
        val data = t.data ?: return
        activity.findViewById<TextView>(R.id.user_id_TV).text = data.userInfo.userId.toString()
        activity.findViewById<TextView>(R.id.user_name_TV).text = data.userInfo.userName
        // Shows the first three and the last digits, masking the middle part
        activity.findViewById<TextView>(R.id.mobile_TV).text = data.userInfo.mobile?.let {
            // For 12345678901, substring(0, 3) gives 123 and substring(7) gives 8901, showing 123
            // **** 8901; a number shorter than seven characters throws, and a null mobile shows
            // empty text.
            it.substring(0, 3) + " **** " + it.substring(7, it.length)
        } ?: ""
        // Asset fields are written only when userAsset is present; otherwise they keep their
        // earlier text.
        data.userAsset?.also {
            activity.findViewById<TextView>(R.id.userPoint_TV).text = it.userPoint.toString()
            activity.findViewById<TextView>(R.id.userAdvPoint_TV).text = it.userAdvPoint.toString()
            activity.findViewById<TextView>(R.id.userRmb_TV).text = it.userRmb.toString()
        }
        // Each service section shows its text view when its list is null or empty and its recycler
        // otherwise.
        if (data.businessService.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.business_service_TV).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.business_service_recycler).visibility =
                View.GONE
        } else {
            activity.findViewById<TextView>(R.id.business_service_TV).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.business_service_recycler).visibility =
                View.VISIBLE
            // The lists are appended to, not cleared, so each successful delivery adds its items
            // after any already there.
            activity.businessList.addAll(data.businessService)
            activity.businessServiceAdapter.notifyDataSetChanged()
        }
        if (data.consumerService.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.custom_service_TV).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.custom_service_recycler).visibility =
                View.GONE
        } else {
            activity.findViewById<TextView>(R.id.custom_service_TV).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.custom_service_recycler).visibility =
                View.VISIBLE
            activity.customList.addAll(data.consumerService)
            activity.customServiceAdapter.notifyDataSetChanged()
        }

    }

}
