/*
 * Shows one book list, whose id arrives in the start intent. initData registers BookListObserver
 * on LibraryViewModel's list detail and ShareInfoObserver on MainDataViewModel's share info.
 * loadData only starts the two requests, so results reach the screen through those observers. Both
 * adapters are built over the same bookList, so filling that list and notifying refreshes the
 * cover strip and the vertical list together. The scroll and share listeners get the activity
 * itself and work through its public fields and adapters.
 */
package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BookDetailBean
import com.callalio.bean.BookListDetailBean
import com.callalio.bean.ShareInfoBean
import com.callalio.viewmodel.LibraryViewModel
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_book_detail.*

/**
 * A book list: its books as a strip of covers and as a list; each opens the book's album. The
 * toolbar fades in on scroll and shares the list.
 */
class BookDetailActivity : BaseActivity() {
    companion object {
        private const val EXTRA_BOOK_ID = "bookId"

        /**
         * The lazy bookId reads this extra back with default 0, so a start that skips it loads
         * list 0.
         */
        fun start(context: Context, bookId: Int) {
            val intent = Intent(context, BookDetailActivity::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            context.startActivity(intent)
        }

        /**
         * Always returns the same fixed title, whatever list is shown, because bookTitle never
         * changes.
         */
        fun getBookTitle(activity: BookDetailActivity): String = activity.bookTitle
    }

    private val bookTitle = "书单详情"
    // Null until assigned; nothing in this class sets either field.
    var shareInfoBean: ShareInfoBean? = null
    var bookListDetail: BookListDetailBean? = null
    // One backing list for both adapters: a change made here and then notified shows in both the
    // strip and the list.
    val bookList: MutableList<BookDetailBean> = mutableListOf()

    // Falls back to 0 when the extra is missing.
    private val bookId: Int by lazy { intent.getIntExtra(EXTRA_BOOK_ID, 0) }
    // Scoped to this activity through ViewModelProviders.of(this), so the same LibraryViewModel
    // and its LiveData outlive a configuration change.
    private val discoverViewModel by lazy { ViewModelProviders.of(this).get(LibraryViewModel::class.java) }
    private val commonViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }

    // The horizontal cover strip. The placeholder and error image are the same drawable, so a
    // missing or failed cover url still shows an image.
    val bookAdapter: BaseQuickAdapter<BookDetailBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<BookDetailBean, BaseViewHolder>(R.layout.item_book_detail_cover, bookList) {
            override fun convert(helper: BaseViewHolder, item: BookDetailBean?) {
                item ?: return
                Glide.with(mContext).load(item.book.coverUrl)
                    .placeholder(R.drawable.feature_img).error(R.drawable.feature_img)
                    .into(helper.itemView.findViewById<ImageView>(R.id.book_cover_IV))
                // Set again on every bind because rows are recycled; otherwise a reused view would
                // open the book it showed before.
                helper.itemView.setOnClickListener(BookDetailClickListener(helper.itemView, item))
            }
        }
    }

    // The vertical rows: cover, title and resource count, each opening the same way as the strip.
    val bookListAdapter: BaseQuickAdapter<BookDetailBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<BookDetailBean, BaseViewHolder>(R.layout.item_book_detail, bookList) {
            override fun convert(helper: BaseViewHolder, item: BookDetailBean?) {
                item ?: return
                val view = helper.itemView
                Glide.with(mContext).load(item.book.coverUrl)
                    .placeholder(R.drawable.feature_img).error(R.drawable.feature_img)
                    .into(view.findViewById<ImageView>(R.id.book_IV))
                view.findViewById<TextView>(R.id.book_title_TV).text = item.book.title
                // A resourceCount of 12 gives "共12份".
                view.findViewById<TextView>(R.id.book_count_TV).text = "共" + item.book.resourceCount + "份"
                view.setOnClickListener(BookDetailClickListener(view, item))
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_book_detail

    override fun initData() {
        // Transparent at the top; BookDetailScrollListener raises the alpha.
        type_toolbar.findViewById<LinearLayout>(R.id.content_ll).background = ColorDrawable(Color.WHITE).apply { alpha = 0 }
        // Horizontal, not reversed, so the covers scroll sideways from the start.
        book_cover_recycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        book_cover_recycler.adapter = bookAdapter
        book_recycler.layoutManager = LinearLayoutManager(this)
        book_recycler.adapter = bookListAdapter
        // Lifecycle-bound, so the observers only get results while this screen is active and are
        // dropped when it is destroyed.
        discoverViewModel.bookListDetail.observe(this, BookListObserver(this))
        commonViewModel.shareInfo.observe(this, ShareInfoObserver(this))
    }

    override fun initListeners() {
        book_scroll.setOnScrollChangeListener(BookDetailScrollListener(this))
        // The toolbar's first right-hand image becomes the share button, which is hidden until
        // this block shows it.
        type_toolbar.findViewById<ImageView>(R.id.multifunction_toolbar_right_img1).apply {
            setImageResource(R.drawable.icon_share)
            visibility = View.VISIBLE
            setOnClickListener(BookDetailClickListener2(this@BookDetailActivity))
        }
    }

    override fun loadData() {
        // Requests the list detail; the result arrives through BookListObserver.
        discoverViewModel.loadBookListDetail(bookId)
        // Share info of this list: targetType 124 is the book list's link type.
        commonViewModel.getShareInfo(mapOf("id" to bookId.toString(), "targetType" to "124"))
    }
}
