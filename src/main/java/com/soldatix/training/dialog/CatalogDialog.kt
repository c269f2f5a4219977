/*
 * Bottom-sheet dialog that lists course chapters and puts itself on screen as soon as it is
 * constructed. The init block calls setupDialog, which inflates the layout and sets it as content
 * before bindViews looks up views with findViewById, so that order must hold. bindViews makes the
 * close button and the top view dismiss the dialog, pins the window to the bottom at full screen
 * width, and fills the RecyclerView with a CourseDetailAdapter. It then posts a
 * ScrollToChapterTask so the list jumps to askCurrentChapter only after its first layout.
 */
package com.soldatix.training.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.callalio.page.setresource.CourseDetailAdapter

/**
 * 创建章节目录对话框
 * @param askCurrentChapter 打开后滚动到的位置
 */
class CatalogDialog(activity : FragmentActivity?,
                    context : Context,
                    chapterList : ArrayList<ChapterBean>,
                    buyStatus : Int,
                    payType: Int,
                    courseDetailData : CourseBean,
                    courseDetailList : ArrayList<CourseBean>,
                    currentDynamicCourseId : Long,
                    askCurrentChapter : Int,
                    private val clickListener: View.OnClickListener?)
    : Dialog(context, R.style.popup_dialog_anim){

    /**
     * Runs during construction; apart from clickListener, the constructor arguments are used here
     * and not kept as fields.
     */
    init {
        setupDialog(context,chapterList,buyStatus,payType,courseDetailData,courseDetailList,currentDynamicCourseId,askCurrentChapter,activity)
    }

    /**
     * 加载对话框布局并绑定视图
     */
    private fun setupDialog(context : Context,
                            chapterList : ArrayList<ChapterBean>,
                            buyStatus : Int,
                            payType: Int,
                            courseDetailData : CourseBean,
                            courseDetailList : ArrayList<CourseBean>,
                            currentDynamicCourseId : Long,
                            askCurrentChapter : Int,
                            activity : FragmentActivity?){
        // Tapping outside the window cancels the dialog.
        setCanceledOnTouchOutside(true)
        //dialog点击屏幕空白处是否消失
        val view : View = View.inflate(context, R.layout.t_dialog_catalog, null)
        //view为dialog的layout
        setContentView(view)
        // Must follow setContentView, because bindViews finds views inside the inflated layout.
        bindViews(view,chapterList,buyStatus,payType,courseDetailData,courseDetailList,currentDynamicCourseId,askCurrentChapter,activity)
    }

    /**
     * 绑定监听、设置位置、大小
     */
    private fun bindViews(view : View,
                          chapterList : ArrayList<ChapterBean>,
                          buyStatus : Int,
                          payType: Int,
                          courseDetailData : CourseBean,
                          courseDetailList : ArrayList<CourseBean>,
                          currentDynamicCourseId : Long,
                          askCurrentChapter : Int,
                          activity : FragmentActivity?){
        //点击关闭按钮，关闭dialog
        findViewById<ImageView>(R.id.dialog_close).setOnClickListener(CloseClickListener(this))

        // Tapping the top view dismisses the dialog, just as the close button does.
        findViewById<View>(R.id.top_view).setOnClickListener(TopViewClickListener(this))

        // The width comes from the display metrics, so a 1080-pixel-wide screen gives a 1080-pixel
        // dialog.
        val dm : DisplayMetrics= context.resources.displayMetrics
        val windowHeight : Int? = activity?.window?.decorView?.height
        val width : Int = dm.widthPixels
        val dialogWindow : Window? = window
        // Null when the dialog has no window, in which case every layout change below is skipped.
        val lp : WindowManager.LayoutParams? = dialogWindow?.attributes    //获取对话框窗口的参数和权限
        lp?.gravity = Gravity.BOTTOM
        lp?.alpha = 1.0f
        lp?.width = width                   //宽度铺满屏幕
        lp?.windowAnimations = R.style.main_menu_photo_anim      //添加窗口动画

        // ScrollToChapterTask casts this manager back to LinearLayoutManager, so a manager of
        // another type breaks the scroll.
        val actionRecycler : RecyclerView = findViewById(R.id.chapter_recycler)
        actionRecycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        //设置actionRecycler的adapter
        findViewById<RecyclerView>(R.id.chapter_recycler).adapter =
                CourseDetailAdapter(courseDetailList,buyStatus,payType,currentDynamicCourseId,courseDetailData,courseDetailList,true,true,null)

        //更新ui完成后进行跳转
        findViewById<RecyclerView>(R.id.chapter_recycler).post(ScrollToChapterTask(this,askCurrentChapter))

        // Called from inside the constructor, so callers get a dialog that is already on screen.
        show()
    }
}
