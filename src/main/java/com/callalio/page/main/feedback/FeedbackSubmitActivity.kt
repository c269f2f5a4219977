/*
 * Feedback form that shows the category passed in the intent, a three-column grid of picked
 * photos, and a submit button, and that uploads picked images through MainDataViewModel. initData
 * binds the grid adapter, registers observers on the view model's uploadFileList and submitResult,
 * and attaches the click listeners. onActivityResult turns the selected paths into multipart
 * parts, calls showLoading, and starts the upload. imageList backs the grid and keeps a marker
 * string for the add-photo tile, while images collects every picked path. On each press,
 * dispatchTouchEvent hides the keyboard when feedback_submit_TV has focus and the touch lands
 * outside it.
 */
package com.callalio.page.main.feedback

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.view.MultifunctionToolbar
import com.callalio.view.WrapGridLayoutManager
import com.callalio.viewmodel.MainDataViewModel

import java.io.File

import kotlinx.android.synthetic.main.activity_feedback_submit.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FeedbackSubmitActivity : BaseActivity() {
    /**
     * Holds only the latest selector result and is replaced each time a result arrives.
     */
    private var imagePaths: ArrayList<String>? = null
    /**
     * onActivityResult handles a result only when its request code equals this value.
     */
    val requestSelectImagesCode = 1
    /**
     * This is the adapter's own data list, passed to its constructor, so edits made here are what
     * the grid shows.
     */
    val imageList = mutableListOf<String>()
    val imageOssList = mutableListOf<String>()

    val tags = mutableListOf<String>()
    /**
     * The extra is read on first access, and initData prints it through a string template, so a
     * missing extra appears as the text "null".
     */
    val type by lazy {
        intent.getSerializableExtra("type")
    }
    val subType by lazy {
        intent.getSerializableExtra("subType")
    }

    /**
     * 图片上传张数
     */
    val photoLimit = 3
    /**
     * Paths are appended on every selection and never removed here, so repeated picks accumulate.
     */
    var images: MutableList<String> = mutableListOf()

    val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    val photoAdapter by lazy { PhotoAdapter() }

    /** The picked photos, with the add-photo tile last while fewer than photoLimit are picked. */
    inner class PhotoAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_feedback_photo, imageList) {
            val activity get() = this@FeedbackSubmitActivity

            override fun convert(helper: BaseViewHolder, item: String?) {

                item?.let {
                    // The close icon is hidden only when the marker string is in the last
                    // position; the marker anywhere else would show a close icon.
                    if (helper.layoutPosition == imageList.size - 1 && item == "R.drawable.icon_add_photo") {
                        (helper.itemView.findViewById(R.id.feedback_close_IV) as ImageView).visibility = View.GONE
                    } else {
                        (helper.itemView.findViewById(R.id.feedback_close_IV) as ImageView).visibility = View.VISIBLE
                    }

                    // The marker is a plain literal compared by equality, not a resource id, and
                    // it maps to the add-photo drawable.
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

                    // Listeners are set again on each bind, which replaces any left on a recycled
                    // holder from an earlier item.
                    helper.itemView.findViewById<ImageView>(R.id.feedback_photo_IV).setOnClickListener(StoragePermissionDialogListener(this, helper, it))
                    helper.itemView.findViewById<ImageView>(R.id.feedback_close_IV).setOnClickListener(PhotoDeleteClickListener(this, helper, it))
                }
            }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only a press checks keyboard hiding, and it then goes through the normal dispatch.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isShouldHideInput(view, event)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
                view?.clearFocus()
            }
            return super.dispatchTouchEvent(event)
        }
        // Other actions skip super and go to the window's views first, falling back to
        // onTouchEvent when none consumes them.
        return if (window.superDispatchTouchEvent(event)) true else onTouchEvent(event)
    }

    /**
     * Whether a touch lies outside the focused view, so the soft keyboard should be hidden.
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Any focused view other than the submit view returns false, so the keyboard stays open.
        if (v != null && v.id == R.id.feedback_submit_TV) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = wm.defaultDisplay
            val phoneWidth = defaultDisplay.width
            // The hit area runs from the view's left edge to the full display width and from its
            // top to its bottom. For example, with top 400 and height 100, a touch at y 450 is
            // inside and gives false, while y 600 gives true.
            return !(event.x > left && event.x < phoneWidth && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun loadData() {
    }

    override fun initListeners() {
    }

    /**
     * Uploads the images returned by the image selector.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestSelectImagesCode) {
            if (resultCode == RESULT_OK) {
                imagePaths = data?.getStringArrayListExtra("selectItems")
                imagePaths?.let {

                    var fileParts: List<MultipartBody.Part>
                    var photoRequestBody: RequestBody
                    var photoFile: File
                    var multipartBody: MultipartBody.Builder = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)

                    // Every path gets its own part, and all parts share the form field name
                    // "file".
                    for (index in it.indices) {
                        images.add(it[index])
                        photoFile = File(it[index])
                        photoRequestBody = RequestBody.create(
                                MediaType.parse("image/*"), photoFile)
                        multipartBody.addFormDataPart("file", photoFile.name, photoRequestBody)
                    }

                    // The body is built only to pull out its parts, since uploadFiles takes a list
                    // of parts.
                    fileParts = multipartBody.build().parts()
                    showLoading()
                    commonViewModel.uploadFiles(fileParts)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_feedback_submit
    }

    override fun initData() {
        (feedback_type_TV as TextView).text = "$type"
        // The " > " suffix is written only when a subtype extra exists.
        subType?.let {
            (feedback_type_sub_TV as TextView).text = " > $subType"
        }

        feedback_photos.layoutManager = WrapGridLayoutManager(this, 3)
        feedback_photos.adapter = photoAdapter
        photoAdapter.notifyDataSetChanged()
        // The marker goes last so the add tile ends the grid, and with no photos it is the only
        // item, at position 0, with its close icon hidden.
        imageList.add("R.drawable.icon_add_photo")

        // With this activity as lifecycle owner, the observers get results only while it is
        // started and are removed when it is destroyed.
        commonViewModel.uploadFileList.observe(this, UploadResultObserver(this))
        commonViewModel.submitResult.observe(this, SubmitResultObserver(this))

        var multifunctionToolbar = feedback_toolbar as MultifunctionToolbar
        multifunctionToolbar.findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).setOnClickListener(OpenFeedbackListListener(this))

        feedback_submit_TV.setOnClickListener(SubmitClickListener(this))
    }
}
