package com.callalio.page.main.mine

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R

/**
 * Applies a status to the second member label, then calls setMemberDesVisible.
 */
class MonthVipLabelObserver(private val fragment: MineFragment) : Observer<Int> {
    override fun onChanged(status: Int) {
        val tv: TextView = fragment.requireView().findViewById(R.id.user_type_tv2)
        with(fragment) { tv.setMemberStyle("包月会员", status) }
        fragment.setMemberDesVisible()
    }
}
