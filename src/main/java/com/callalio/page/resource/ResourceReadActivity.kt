/*
 * Shows a document preview with three parts: a horizontal strip of file-type icons, a strip of
 * page thumbnails, and a ViewPager of full-size images. The caller opens it through start, which
 * puts a DocumentInfoBean in the intent. loadData asks ResourceViewModel for the preview, and the
 * observers registered in initData receive preview and video results. The shared lists and the two
 * selection indexes are read by the adapters and by listener classes that get the activity itself,
 * so those classes change this state and refresh the views.
 */
package com.callalio.page.resource

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.DocumentInfoBean
import com.callalio.bean.PreviewResult
import com.callalio.page.common.ImagePagerAdapter
import com.callalio.util.FileTypes
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.ResourceViewModel

class ResourceReadActivity : BaseActivity() {

    /**
     * Read lazily from the intent on first use; the cast is to a non-null type, so that first use
     * fails if the extra is missing.
     */
    internal val documentInfoBean by lazy {
        intent.getSerializableExtra("documentInfoBean") as DocumentInfoBean
    }
    internal val resourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    internal var selectedFilePosition = 0
    /**
     * Index of the thumbnail shown large; each row's binding compares it with its own
     * layoutPosition.
     */
    internal var selectedImagePosition = 0

    /**
     * A LinkedHashMap keeps keys in insertion order when iterated.
     */
    internal val imageMap: MutableMap<Int, List<String>> = LinkedHashMap()
    /**
     * The adapter is built directly over this list, so changing the list and notifying the adapter
     * changes the icon rows.
     */
    internal val resourcePreviewBeanList = mutableListOf<PreviewResult>()
    internal val resourceIconAdapter by lazy {
        object : BaseQuickAdapter<PreviewResult, BaseViewHolder>(R.layout.item_resource_content_icon, resourcePreviewBeanList) {
            override fun convert(helper: BaseViewHolder, item: PreviewResult?) {
                item?.let {
                    Glide.with(mContext)
                        .load(FileTypes.getResourceIcon(it.type, it.selected))
                        .into(helper.itemView.findViewById<ImageView>(R.id.item_resource_content_icon))
                    // INVISIBLE rather than GONE keeps the indicator's space, so icons don't shift
                    // when the selection moves.
                    helper.itemView.findViewById<ImageView>(R.id.item_resource_content_indicator).visibility = if (it.selected) View.VISIBLE else View.INVISIBLE
                    helper.itemView.setOnClickListener(ResourceIconClickListener(this, helper, it, this@ResourceReadActivity))
                }
            }
        }
    }
    internal val imageList = mutableListOf<String>()
    internal val resourceContentAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_resource_read_micro, imageList) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                Glide.with(mContext).load(item).into(helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_small))
                Glide.with(mContext).load(item).into(helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_big))
                // Both image views are loaded and only visibility is toggled, so exactly one shows
                // per row; with selectedImagePosition 2, row 2 shows the big image and every other
                // row shows the small one.
                helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_big).visibility = if (selectedImagePosition == helper.layoutPosition) View.VISIBLE else View.INVISIBLE
                helper.itemView.findViewById<ImageView>(R.id.item_resource_micro_small).visibility = if (selectedImagePosition == helper.layoutPosition) View.INVISIBLE else View.VISIBLE
                // A new listener is attached on every bind and is given this adapter, the holder
                // and the activity.
                helper.itemView.setOnClickListener(ResourceReadPageClickListener(this, helper, this@ResourceReadActivity))
            }
        }
    }

    companion object {
        /**
         * Passes the bean as a Serializable extra under the same key that documentInfoBean reads.
         */
        fun start(context: Context, documentInfoBean: DocumentInfoBean) {
            val starter = Intent(context, ResourceReadActivity::class.java)
            starter.putExtra("documentInfoBean", documentInfoBean)
            context.startActivity(starter)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_resource_read
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.resource_content_directory_recycler).layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.resource_content_directory_recycler).adapter = resourceIconAdapter
        findViewById<RecyclerView>(R.id.resource_file_directory_recycler).layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        findViewById<RecyclerView>(R.id.resource_file_directory_recycler).adapter = resourceContentAdapter

        // Page changes in the full-size pager are handled by a listener that holds the activity.
        findViewById<ViewPager>(R.id.dialog_image_view_pager).addOnPageChangeListener(ResourceReadPageChangeListener(this))

        resourceViewModel.getPreviewLiveData.observe(this, ResourcePreviewObserver(this))
        resourceViewModel.getVideoByMediaLiveData.observe(this, ResourceReadVideoObserver(this))
    }

    fun refreshViewPager() {
        // Resets the counter to the first page, matching currentItem 0 below; for example, five
        // images show "1/5", and an empty list shows "1/0".
        findViewById<TextView>(R.id.dialog_view_pager_indicator).text = ("1/" + imageList.size)
        // A new adapter is built on each refresh, and its click callback does nothing.
        findViewById<ViewPager>(R.id.dialog_image_view_pager).adapter = ImagePagerAdapter(this, imageList) {}
        findViewById<ViewPager>(R.id.dialog_image_view_pager).currentItem = 0
    }

    override fun onPause() {
        super.onPause()
        // Releases every Jzvd player when the screen leaves the foreground, so video doesn't keep
        // playing behind other screens.
        Jzvd.releaseAllVideos()
    }

    override fun initListeners() {

    }

    override fun loadData() {
        // Ids of zero or below skip the request, so no preview is loaded.
        if (documentInfoBean.documentId > 0) {
            resourceViewModel.loadPreviewByIds(documentInfoBean.documentId, documentInfoBean.stageId, true)
        }
    }


}
