/*
 * Handles a tap on one filter option. It reports the click and passes selectedBean to the
 * adapter's callback. It then clears conflicting selections in the tapped panel, marks bean
 * selected and redraws the whole list. Items in other panels are left alone.
 */
package com.callalio.page.common

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.FilterBean

class FilterItemClickListener(
        private val itemView: View,
        private val bean: FilterBean,
        private val adapter: FilterAdapter,
        private val holder: BaseViewHolder,
        private val selectedBean: FilterBean
) : View.OnClickListener {

    override fun onClick(v: View?) {

        DataAutoTrackHelper.trackViewOnClick(v)
        //点击选项回调
        (adapter.filterItemClickInterface)?.onFilterSelected(selectedBean)

        adapter.selectedPanelId = bean.panelId
        //刷新列表选中状态的逻辑，规则：
        // 1.选择任意项，将"不限"置为非选中状态，点击"不限"将其它项置为非选中状态
        // 2.选择任意项，将同一面板中的单选项置为非选中状态

        for (item in adapter.filterList) {
            //点击"不限"时将其它项置为非选中状态，并将单选项置为非选中状态
            if (item.panelId == adapter.selectedPanelId && (selectedBean.id == "0" || !item.multiSelect)) {
                // Example: panel P holds "0", a multi-select "a" and a single-select "b". Tapping
                // "a" clears "b" here and "0" below, and leaves "a" as it was. If "0" is tapped,
                // every item in P is cleared.
                item.selected = false
            }

            //将"不限"置为非选中状态
            if (item.panelId == adapter.selectedPanelId && selectedBean.id != "0" && item.id == "0") {
                item.selected = false
            }
        }

        //将当前选中的按钮置为选中，并将其设置为不可点击状态
        bean.selected = true
        // bean.selected was set to true just above, so this always disables the tapped option's
        // text.
        itemView.findViewById<TextView>(R.id.item_content).isEnabled = !bean.selected
        adapter.notifyDataSetChanged()
    }
}
