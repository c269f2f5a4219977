/*
 * On a successful statistics response with data, swaps the fragment's logged-out placeholders for
 * the value views and fills in money, voucher, learnBean and favor.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserStatisticsBean

class UserStatisticsObserver(private val fragment: MineFragment) : Observer<RetrofitBaseBean<UserStatisticsBean>> {
    override fun onChanged(t: RetrofitBaseBean<UserStatisticsBean>) {
        if (t.isSuccess) {
            t.data?.run {
                fragment.requireView().apply {
                    // Each of the three placeholder frames is hidden and its matching text view
                    // shown, so after a success the values replace the placeholders.
                    findViewById<FrameLayout>(R.id.stored_value_logout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.voucher_value_logout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.learn_bean_value_logout).visibility = View.GONE
                    findViewById<TextView>(R.id.mine_stored_value).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mine_voucher_value).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mine_learn_bean_value).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mine_stored_value).text = money
                    findViewById<TextView>(R.id.mine_voucher_value).text = voucher
                    findViewById<TextView>(R.id.mine_learn_bean_value).text = learnBean
                    // The collect count is the only field formatted, with a 份 suffix, e.g. favor 5
                    // shows "5 份"; its visibility is not changed here.
                    findViewById<TextView>(R.id.mine_collect_value).text = "$favor 份"
                }
            }
        }
    }
}
