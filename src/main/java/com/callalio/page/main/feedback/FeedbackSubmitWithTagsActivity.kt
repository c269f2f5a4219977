/*
 * Shows a feedback form whose header comes from launch intent extras, with three horizontal rows
 * of toggleable tags, a three-column photo grid and a description field. initData turns the "tags"
 * extra into TagBean lists, binds each list to its adapter and registers observers for the view
 * model's upload and submit results before wiring the toolbar and submit clicks. Images returned
 * from a picker arrive in onActivityResult, become multipart form parts and go to
 * commonViewModel.uploadFiles while a loading indicator shows. Selection state lives in the
 * TagBean objects that the adapters share by reference. dispatchTouchEvent hides the keyboard when
 * a press lands outside the description field.
 */
package com.callalio.page.main.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.TagBean
import com.callalio.view.MultifunctionToolbar
import com.callalio.view.WrapGridLayoutManager
import com.callalio.viewmodel.MainDataViewModel
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 反馈页
 */
class FeedbackSubmitWithTagsActivity : BaseActivity() {

    /**
     * Paths from the latest successful pick result; stays null until one arrives and is replaced
     * on each result.
     */
    private var imagePaths: java.util.ArrayList<String>? = null

    /**
     * Read lazily from the launch intent; shown as header text only when resourseId is 0.
     */
    val type by lazy { intent.getSerializableExtra("type") }
    /**
     * When non-null it is written to the sub-header after the resource text, so it replaces that
     * text.
     */
    val subType by lazy { intent.getSerializableExtra("subType") }
    /**
     * Defaults to 0 when the extra is absent; any non-zero value switches the header to the
     * resource variant.
     */
    val resourseId by lazy { intent.getIntExtra("resourseId", 0) }
    /**
     * The extra must be a list of at least three string lists, one per tag row, because initData
     * reads indexes 0, 1 and 2.
     */
    private val tags by lazy { intent.getSerializableExtra("tags") as List<List<String>> }
    /**
     * Raw names for row one, copied from tags[0]; each becomes an unselected TagBean in
     * tagsFirstBean.
     */
    private var firstTags = mutableListOf<String>()
    private var secondTags = mutableListOf<String>()
    private var thirdTags = mutableListOf<String>()
    /**
     * Handed to FirstAdapter by reference, so beans added in initData appear after the notify
     * call, and each bean's selected flag is the row's selection.
     */
    var tagsFirstBean = mutableListOf<TagBean>()
    var tagsSecondBean = mutableListOf<TagBean>()
    var tagsThirdBean = mutableListOf<TagBean>()
    /**
     * Created on first use in initData, after tagsFirstBean is already filled.
     */
    private val firstAdapter by lazy { FirstAdapter() }

    inner class FirstAdapter : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_tag_feedback, tagsFirstBean) {
        val activity get() = this@FeedbackSubmitWithTagsActivity

        /**
         * Binds a tag's name and picks the checked or unchecked background and text color from
         * item.selected. A tap flips the flag and redraws the whole row, so several tags in one
         * row can be selected at once.
         */
        override fun convert(helper: BaseViewHolder, item: TagBean?) {
            item?.let {
                helper.itemView.findViewById<TextView>(R.id.item_tag).text = item.name
                if (item.selected) {
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setBackgroundResource(R.drawable.shape_bg_feedback_tag_checked)
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setTextColor(mContext.resources.getColor(R.color.c_ff6b00))
                } else {
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setBackgroundResource(R.drawable.shape_bg_feedback_tag_uncheck)
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setTextColor(mContext.resources.getColor(R.color.common33))
                }
                helper.itemView.findViewById<TextView>(R.id.item_tag).setOnClickListener {
                    item.selected = !item.selected
                    notifyDataSetChanged()
                }
            }
        }
    }
    private val secondAdapter by lazy { SecondAdapter() }

    /**
     * Same binding and toggle behaviour as FirstAdapter, over tagsSecondBean.
     */
    inner class SecondAdapter : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_tag_feedback, tagsSecondBean) {
        val activity get() = this@FeedbackSubmitWithTagsActivity

        override fun convert(helper: BaseViewHolder, item: TagBean?) {
            item?.let {
                helper.itemView.findViewById<TextView>(R.id.item_tag).text = item.name
                if (item.selected) {
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setBackgroundResource(R.drawable.shape_bg_feedback_tag_checked)
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setTextColor(mContext.resources.getColor(R.color.c_ff6b00))
                } else {
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setBackgroundResource(R.drawable.shape_bg_feedback_tag_uncheck)
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setTextColor(mContext.resources.getColor(R.color.common33))
                }
                helper.itemView.findViewById<TextView>(R.id.item_tag).setOnClickListener {
                    item.selected = !item.selected
                    notifyDataSetChanged()
                }
            }
        }
    }
    private val thirdAdapter by lazy { ThirdAdapter() }

    /**
     * Same binding and toggle behaviour as FirstAdapter, over tagsThirdBean.
     */
    inner class ThirdAdapter : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_tag_feedback, tagsThirdBean) {
        val activity get() = this@FeedbackSubmitWithTagsActivity

        override fun convert(helper: BaseViewHolder, item: TagBean?) {
            item?.let {
                helper.itemView.findViewById<TextView>(R.id.item_tag).text = item.name
                if (item.selected) {
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setBackgroundResource(R.drawable.shape_bg_feedback_tag_checked)
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setTextColor(mContext.resources.getColor(R.color.c_ff6b00))
                } else {
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setBackgroundResource(R.drawable.shape_bg_feedback_tag_uncheck)
                    helper.itemView.findViewById<TextView>(R.id.item_tag).setTextColor(mContext.resources.getColor(R.color.common33))
                }
                helper.itemView.findViewById<TextView>(R.id.item_tag).setOnClickListener {
                    item.selected = !item.selected
                    notifyDataSetChanged()
                }
            }
        }
    }
    var submitTags = mutableListOf<String>()
    /**
     * onActivityResult processes a result only when it carries this code together with RESULT_OK.
     */
    val REQUEST_SELECT_IMAGES_CODE = 1
    /**
     * Backing list of PhotoAdapter; the string "R.drawable.icon_add_photo" in it is a marker that
     * convert draws as the add-photo tile, not a file path.
     */
    val imageList = mutableListOf<String>()
    val imageOssList = mutableListOf<String>()
    /**
     * The dialog callback resets this to a one-item list, and onActivityResult appends each picked
     * path to it.
     */
    var images: MutableList<String>? = mutableListOf()

    val photoAdapter by lazy { PhotoAdapter() }

    inner class PhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_photo, imageList) {
        val activity get() = this@FeedbackSubmitWithTagsActivity

        /**
         * The close button is hidden only for the marker in the last position. For example, with
         * ["a.jpg", marker], position 0 shows close and position 1 hides it. The marker loads the
         * drawable, and other items load as paths, with feature_img as both placeholder and error
         * image.
         */
        override fun convert(helper: BaseViewHolder, item: String?) {
            if (item != null) {
                if (helper.layoutPosition == imageList.size - 1 && item == "R.drawable.icon_add_photo") {
                    helper.itemView.findViewById<ImageView>(R.id.feedback_close_IV).visibility = View.GONE
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.feedback_close_IV).visibility = View.VISIBLE
                }
                if (item == "R.drawable.icon_add_photo") {
                    Glide.with(mContext)
                        .load(R.drawable.icon_add_photo)
                        .placeholder(R.drawable.feature_img)
                        .error(R.drawable.feature_img)
                        .into(helper.itemView.findViewById<ImageView>(R.id.feedback_photo_IV))
                } else {
                    Glide.with(mContext)
                        .load(item)
                        .placeholder(R.drawable.feature_img)
                        .error(R.drawable.feature_img)
                        .into(helper.itemView.findViewById<ImageView>(R.id.feedback_photo_IV))
                }
                helper.itemView.findViewById<ImageView>(R.id.feedback_photo_IV).setOnClickListener {
                    // The dialog gets the tapped item; its backPhotos callback replaces images
                    // with just the returned string, dropping earlier entries.
                    TagsStoragePermissionDialog(item, mContext as BaseActivity, object : PermissionTagsCallBack {
                        override fun backPhotos(str: String) {
                            images = mutableListOf<String>().apply {
                                add(str)
                            }
                        }
                    }).show()
                }

                helper.itemView.findViewById<ImageView>(R.id.feedback_close_IV).setOnClickListener {
                    // List.remove drops only the first equal string, so with a duplicated path one
                    // copy stays visible.
                    imageList.remove(item)
                    notifyDataSetChanged()
                }
            }
        }
    }
    // 上传图片张数上限
    val PHOTO_LIMIT = 3
    /**
     * Scoped to this activity and created on first access; initData observes its uploadFileList
     * and submitResult.
     */
    val commonViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }

    override fun getContentLayoutId(): Int = R.layout.activity_feedback_submit_with_tags

    /**
     * On ACTION_DOWN, when the focused view is the description field and the press falls outside
     * it, the keyboard is hidden and focus cleared before normal dispatch continues. Other actions
     * go to the window first and reach onTouchEvent only if unconsumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, 0)
                //隐藏软键盘
                v?.clearFocus()//取消输入框的焦点
            }
            return super.dispatchTouchEvent(ev)
        }
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    override fun initData() {
        // A non-zero resourseId gives fixed header text plus "#id" in the sub-header; otherwise
        // type.toString() is shown, which reads "null" when the extra is missing.
        if (0 != resourseId) {
            findViewById<TextView>(R.id.feedback_type_TV).text = "内容使用异常"
            findViewById<TextView>(R.id.feedback_type_sub_TV).text = " > 资料 #$resourseId"
        } else {
            findViewById<TextView>(R.id.feedback_type_TV).text = type.toString()
        }

        subType?.let {
            findViewById<TextView>(R.id.feedback_type_sub_TV).text = " > $subType"
        }
        // Indexes the three rows directly; a tags list with fewer than three entries throws
        // IndexOutOfBoundsException here.
        firstTags.addAll(tags[0])
        firstTags.forEach {
            tagsFirstBean.add(TagBean(it, false))
        }
        secondTags.addAll(tags[1])
        secondTags.forEach {
            tagsSecondBean.add(TagBean(it, false))
        }
        thirdTags.addAll(tags[2])
        thirdTags.forEach {
            tagsThirdBean.add(TagBean(it, false))
        }
        // 图片
        findViewById<RecyclerView>(R.id.feedback_photos).apply {
            // Grid of three columns, which matches PHOTO_LIMIT.
            layoutManager = WrapGridLayoutManager(this@FeedbackSubmitWithTagsActivity, 3)
            adapter = photoAdapter
        }
        photoAdapter.notifyDataSetChanged()
        // Places the add-photo marker as the last grid item, the position at which convert hides
        // its close button.
        imageList.add("R.drawable.icon_add_photo")

        // 标签1
        findViewById<RecyclerView>(R.id.tags_first).apply {
            layoutManager = LinearLayoutManager(this@FeedbackSubmitWithTagsActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = firstAdapter
        }
        firstAdapter.notifyDataSetChanged()
        // 标签2
        findViewById<RecyclerView>(R.id.tags_second).apply {
            layoutManager = LinearLayoutManager(this@FeedbackSubmitWithTagsActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = secondAdapter
        }
        secondAdapter.notifyDataSetChanged()
        // 标签3
        findViewById<RecyclerView>(R.id.tags_third).apply {
            layoutManager = LinearLayoutManager(this@FeedbackSubmitWithTagsActivity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = thirdAdapter
        }
        thirdAdapter.notifyDataSetChanged()
        // Both observers receive this activity and are bound to its lifecycle, so they only get
        // updates while the screen is started.
        commonViewModel.uploadFileList.observe(this, UploadResultObserver2(this))
        commonViewModel.submitResult.observe(this, SubmitResultObserver2(this))


        // 右上角反馈按钮 跳转我的反馈记录
        findViewById<MultifunctionToolbar>(R.id.mine_toolbar)
            .findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).setOnClickListener(FeedbackListClickListener(this))

        // 提交反馈
        findViewById<TextView>(R.id.feedback_submit_TV).setOnClickListener(SubmitClickListener2(this))
    }


    override fun initListeners() {}

    override fun loadData() {}

    /**
     * Returns true only when the focused view is the description field and the press is outside
     * its box. The right edge is the display width rather than the field's edge. Example: with the
     * field at top 400 and height 200, a press at y 650 returns true, and one at y 500 with x
     * inside the width returns false.
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null) {
            if (v.id != R.id.feedback_desc_ET) {
                return false
            }
            val leftTop = intArrayOf(0, 0)
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val width = wm.defaultDisplay.width
            // 点击位置在输入框区域之外时返回 true
            return !(event.x > left && event.x < width && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            imagePaths = data?.getStringArrayListExtra("selectItems")
            imagePaths?.let { imagePaths ->
                val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                imagePaths.forEach { image ->
                    images?.add(image)
                    val file = File(image)
                    // OkHttp reads the file only when the body is written, so an unreadable path
                    // fails during the upload rather than here.
                    val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
                    multipartBody.addFormDataPart("file", file.name, requestFile)
                }
                // Only the parts are passed on; the form wrapper built here is discarded.
                val parts = multipartBody.build().parts()
                showLoading()
                commonViewModel.uploadFiles(parts)
            }
        }
    }
}
