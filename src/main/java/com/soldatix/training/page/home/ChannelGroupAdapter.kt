/*
 * Binds a list of recommendation channels in which each row is either a section header or a
 * section body that holds a nested RecyclerView of courses. The init block pairs each style's view
 * type with a layout, and convert switches on the holder's view type to choose between them.
 * Header rows show a title and wire a "view all" action that does no work here: it puts the
 * channel's context into tags on the clicked view and hands that view to
 * TrainingLearningAdapter.viewAllClick. Body rows lay out their courses vertically, horizontally
 * or in a two-column grid. Rows are recycled, so every bind resets the click listener and installs
 * a new inner adapter rather than relying on earlier state.
 */
package com.soldatix.training.page.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.CourseRecommendChannelBean
import com.soldatix.training.bean.HomeItemData

/**
 * The base adapter displays items, and each item's itemType picks the layout that is inflated for
 * its row; adapter receives header clicks together with view.
 */
class ChannelGroupAdapter (
    val channels: MutableList<CourseRecommendChannelBean>,
    items: MutableList<CourseRecommendChannelBean>,
    val data: HomeItemData,
    val adapter: TrainingLearningAdapter,
    val view: View
) :
    BaseMultiItemQuickAdapter<CourseRecommendChannelBean, BaseViewHolder>(items) {

    /**
     * Each call pairs a style's view-type number with its layout resource. These ten types are the
     * only ones convert handles, so adding a style needs both a registration here and a branch
     * below.
     */
    init {
        addItemType(LearningRecommendStyle.RECOMMEND_HEADER_1.type, LearningRecommendStyle.RECOMMEND_HEADER_1.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_HEADER_2.type, LearningRecommendStyle.RECOMMEND_HEADER_2.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_HEADER_3.type, LearningRecommendStyle.RECOMMEND_HEADER_3.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_HEADER_4.type, LearningRecommendStyle.RECOMMEND_HEADER_4.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_HEADER_5.type, LearningRecommendStyle.RECOMMEND_HEADER_5.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_1.type, LearningRecommendStyle.RECOMMEND_1.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_2.type, LearningRecommendStyle.RECOMMEND_2.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_3.type, LearningRecommendStyle.RECOMMEND_3.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_4.type, LearningRecommendStyle.RECOMMEND_4.layoutResId)
        addItemType(LearningRecommendStyle.RECOMMEND_5.type, LearningRecommendStyle.RECOMMEND_5.layoutResId)
    }
    /**
     * When item is null, a header keeps whatever text and listener it had from an earlier bind,
     * and a body row gets an empty inner list.
     */
    override fun convert(sonHolder: BaseViewHolder, item: CourseRecommendChannelBean?) {
        val itemView = sonHolder.itemView
        // The five header types differ only in their fallback title. Body types 1 and 4 share the
        // vertical form, and types 2 and 5 share the horizontal form.
        when(sonHolder.itemViewType) {
            LearningRecommendStyle.RECOMMEND_HEADER_1.type -> { //第一种header类型资源
                item?.let {
                    // When the channel has no name, a fixed fallback title for this header type is
                    // shown.
                    itemView.findViewById<TextView>(R.id.t_learning_header_title).text = it.name ?: "推荐一"
                    // Clears the listener left from the row's previous binding. Without this, a
                    // recycled header whose channel has no id would still open the earlier
                    // channel.
                    itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(null)
                    // A listener is attached only when the id is non-null, so the "view all" of a
                    // channel without an id does nothing.
                    it.id?.let { id ->
                        itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(
                            object: View.OnClickListener{
                                override fun onClick(v: View?) {
                                    v?.let {
                                        // viewAllClick receives only two views, so the id, row
                                        // view, holder and channel travel as tags keyed by
                                        // resource ids on the clicked view; each click overwrites
                                        // them.
                                        it.setTag(R.id.view_all_data_id_tag,id)
                                        it.setTag(R.id.view_all_error_data_view_tag,itemView)
                                        it.setTag(R.id.view_all_error_data_helper_tag,sonHolder)
                                        it.setTag(R.id.view_all_error_data_item_tag,item)
                                        // v is the clicked "view all" layout; view is the
                                        // constructor's view, passed through unchanged.
                                        adapter.viewAllClick(v, view)
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // Same steps as the first header type; only the fallback title differs.
            LearningRecommendStyle.RECOMMEND_HEADER_2.type -> { //第二种header类型资源
                item?.let {
                    itemView.findViewById<TextView>(R.id.t_learning_header_title).text = it.name ?: "推荐二"
                    itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(null)
                    it.id?.let { id ->
                        itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(
                            object: View.OnClickListener{
                                override fun onClick(v: View?) {
                                    v?.let {
                                        it.setTag(R.id.view_all_data_id_tag,id)
                                        it.setTag(R.id.view_all_error_data_view_tag,itemView)
                                        it.setTag(R.id.view_all_error_data_helper_tag,sonHolder)
                                        it.setTag(R.id.view_all_error_data_item_tag,item)
                                        adapter.viewAllClick(v, view)
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // Same steps as the first header type, with its own fallback title.
            LearningRecommendStyle.RECOMMEND_HEADER_3.type -> { //第三种header类型资源
                item?.let {
                    itemView.findViewById<TextView>(R.id.t_learning_header_title).text = it.name ?: "推荐三"
                    itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(null)
                    it.id?.let { id ->
                        itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(
                            object: View.OnClickListener{
                                override fun onClick(v: View?) {
                                    v?.let {
                                        it.setTag(R.id.view_all_data_id_tag,id)
                                        it.setTag(R.id.view_all_error_data_view_tag,itemView)
                                        it.setTag(R.id.view_all_error_data_helper_tag,sonHolder)
                                        it.setTag(R.id.view_all_error_data_item_tag,item)
                                        adapter.viewAllClick(v, view)
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // Same steps as the first header type, with its own fallback title.
            LearningRecommendStyle.RECOMMEND_HEADER_4.type -> { //第四种header类型资源
                item?.let {
                    itemView.findViewById<TextView>(R.id.t_learning_header_title).text = it.name ?: "推荐四"
                    itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(null)
                    it.id?.let { id ->
                        itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(
                            object: View.OnClickListener{
                                override fun onClick(v: View?) {
                                    v?.let {
                                        it.setTag(R.id.view_all_data_id_tag,id)
                                        it.setTag(R.id.view_all_error_data_view_tag,itemView)
                                        it.setTag(R.id.view_all_error_data_helper_tag,sonHolder)
                                        it.setTag(R.id.view_all_error_data_item_tag,item)
                                        adapter.viewAllClick(v, view)
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // Same steps as the first header type, with its own fallback title.
            LearningRecommendStyle.RECOMMEND_HEADER_5.type -> { //第五种header类型资源
                item?.let {
                    itemView.findViewById<TextView>(R.id.t_learning_header_title).text = it.name ?: "推荐五"
                    itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(null)
                    it.id?.let { id ->
                        itemView.findViewById<LinearLayout>(R.id.t_learning_header_view_all).setOnClickListener(
                            object: View.OnClickListener{
                                override fun onClick(v: View?) {
                                    v?.let {
                                        it.setTag(R.id.view_all_data_id_tag,id)
                                        it.setTag(R.id.view_all_error_data_view_tag,itemView)
                                        it.setTag(R.id.view_all_error_data_helper_tag,sonHolder)
                                        it.setTag(R.id.view_all_error_data_item_tag,item)
                                        adapter.viewAllClick(v, view)
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // A new vertical, non-reversed layout manager replaces the previous one on every bind.
            LearningRecommendStyle.RECOMMEND_1.type, LearningRecommendStyle.RECOMMEND_4.type -> { //布局中recyclerView垂直线性展示
                itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_vertical).layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                // A recycled row already has its decoration after its first bind. Without this
                // check, each rebind would add another BottomSpaceDecoration and the spacing would
                // grow.
                if (itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_vertical).itemDecorationCount == 0) {
                    itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_vertical).addItemDecoration(
                        BottomSpaceDecoration(itemView)
                    )
                }
                // Copies the courses into a new list so the inner adapter does not hold the bean's
                // own list. A null item or list leaves it empty, so the row shows no courses.
                val verticalData = mutableListOf<CourseBean>()
                item?.list?.let { verticalData.addAll(it) }
                // A fresh adapter is created on every bind, so the inner list always reflects the
                // current channel.
                itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_vertical).adapter =
                    TrainingCourseVerticalAdapter(verticalData)
            }
            LearningRecommendStyle.RECOMMEND_2.type, LearningRecommendStyle.RECOMMEND_5.type -> { //布局中recyclerView水平线性展示
                // The default manager is vertical, so the orientation is switched to horizontal
                // afterwards.
                itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_horizontal).layoutManager =
                    LinearLayoutManager(itemView.context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                // Same guard as the vertical case, using left-edge spacing so recycled rows do not
                // stack decorations.
                if (itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_horizontal).itemDecorationCount == 0) {
                    itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_horizontal).addItemDecoration(
                        LeftEdgeDecoration(itemView)
                    )
                }
                val horizontalData = mutableListOf<CourseBean>()
                item?.list?.let { horizontalData.addAll(it) }
                // Passes the same copied list twice, along with this adapter, the outer holder and
                // the channel.
                itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_horizontal).adapter =
                    ChannelRecommendAdapter(
                        horizontalData,
                        R.layout.t_item_learning_recommend_horizontal,
                        horizontalData, this, sonHolder, item
                    )
            }
            LearningRecommendStyle.RECOMMEND_3.type -> {//布局中recyclerView网格展示
                // With 2 spans, 5 courses fill 3 rows, and the last row holds one course.
                itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_grid).layoutManager =
                    GridLayoutManager(itemView.context, 2)
                // Adds the grid spacing only once per recycled row.
                if (itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_grid).itemDecorationCount == 0) {
                    itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_grid).addItemDecoration(
                        SecondBottomSpaceDecoration(itemView)
                    )
                }
                val gridData = mutableListOf<CourseBean>()
                item?.list?.let { gridData.addAll(it) }
                // Same argument pattern as the horizontal case, with the grid item layout.
                itemView.findViewById<RecyclerView>(R.id.t_item_learning_recycler_grid).adapter =
                    ChannelGrandsonAdapter(
                        gridData,
                        R.layout.t_item_learning_recommend_grid,
                        gridData, this, sonHolder, item
                    )
            }
        }
    }
}
