package com.callalio.page.main.mine

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R

/**
 * Applies a status to the first member label, then calls setMemberDesVisible.
 */
class HighLevelLabelObserver(private val fragment: MineFragment) : Observer<Int> {
    override fun onChanged(status: Int) {
        val tv: TextView = fragment.requireView().findViewById(R.id.user_type_tv)
        with(fragment) { tv.setMemberStyle("高级会员", status) }
        fragment.setMemberDesVisible()
    }
}
