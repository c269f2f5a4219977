package com.soldatix.training

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.TestServer
import app.net.await
import app.training.viewmodel.CourseViewModel
import app.training.viewmodel.HomeViewModel
import app.training.viewmodel.LiveRoomViewModel
import com.callalio.base.ZxxkApplication
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import com.soldatix.training.adapter.LiveCourseListAdapter
import com.soldatix.training.enums.OperationStatus
import com.soldatix.training.enums.PayType
import app.net.awaitTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * The training module's data, from the app's start against the stand-in training API: the
 * learning home, course lists by category, search, learning records and live courses.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingTest {
    private lateinit var server: StubServer
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun startApp() {
        server = TestServer.start()
        CacheUtils.putBoolean("user_agree", true)
        CacheUtils.putInt("agree_version", 1)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        awaitTrue("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    @After
    fun closeApp() {
        main.pause().stop().destroy()
    }

    @Test
    fun learningHomeData() {
        val home = HomeViewModel()
        home.fetchSlideshows()
        home.fetchCourses()
        home.fetchLecturers()
        val common = CourseViewModel()
        common.fetchTrainingCategories()
        assertEquals("501", await(home.slideshows).data!!.data!![0].linkData)
        assertEquals(3, await(home.courses).data!!.data!!.size)
        assertEquals("陈老师", await(home.lecturers).data!!.data!![1].name)
        assertEquals(listOf("班主任工作", "学科教学"), await(common.trainingCategories).data!!.data!!.map { it.name })
    }

    @Test
    fun coursesOfACategoryAndPayType() {
        val common = CourseViewModel()
        // a parent category takes in its sub-categories' courses
        common.searchCourses(mapOf("typeCourseCategoryId" to "20", "payType" to PayType.ALL.id.toString(), "pageNum" to "1", "pageSize" to "10"))
        val all = await(common.courseSearchResult).data!!.data!!
        assertEquals(listOf(502L, 503L), all.list!!.map { it.id })
        common.courseSearchResult.value = null
        common.searchCourses(mapOf("typeCourseCategoryId" to "20", "payType" to PayType.NEW_TEACHER.id.toString(), "pageNum" to "1", "pageSize" to "10"))
        assertEquals(listOf(503L), await(common.courseSearchResult).data!!.data!!.list!!.map { it.id })
    }

    @Test
    fun searchByKeywordAndHotTags() {
        val common = CourseViewModel()
        common.searchCoursesFiltered(mapOf("pageNum" to "1", "pageSize" to "10", "name" to "数学"))
        common.fetchHotTags(mapOf("pageNum" to "1", "pageSize" to "2"))
        assertEquals(listOf("新教师入门：数学课堂设计"), await(common.filteredSearchResults).data!!.data!!.list!!.map { it.name })
        assertEquals(listOf("班级管理", "阅读教学"), await(common.hotTags).data!!.data!!.list.map { it.name })
    }

    @Test
    fun learningRecordsNeedASignedInUser() {
        val guest = CourseViewModel()
        guest.fetchLearningInfos(mapOf("pageNum" to "1", "pageSize" to "1"))
        assertEquals(8024, await(guest.courseLearningInfos).data!!.code)

        server.store().table("users")[0].asJsonObject.addProperty("ticket", "t-1001")
        ZxxkApplication.instance.saveLogin("t-1001", true)
        val user = CourseViewModel()
        user.fetchLearningInfos(mapOf("pageNum" to "1", "pageSize" to "1"))
        val records = await(user.courseLearningInfos).data!!.data!!.list
        assertEquals(1, records.size)
        assertEquals("高效课堂：语文阅读教学", records[0].courseInfo!!.name)
    }

    @Test
    fun liveCourseRowsShowTheirStatus() {
        val live = LiveRoomViewModel()
        live.loadLiveCourses(mapOf("pageNum" to "1", "pageSize" to "10"))
        val courses = await(live.liveListData).data!!.data!!.list!!
        val activity: Activity = main.get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = LiveCourseListAdapter(courses)
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 4000) })
        list.measure(1080, 4000)
        list.layout(0, 0, 1080, 4000)
        val buttons = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_subscribe_live).text.toString() }
        assertEquals(listOf(OperationStatus.WAIT_LIVE.title, OperationStatus.LIVING.title, OperationStatus.PLAYBACK.title), buttons)
        assertTrue(courses.all { it.name!!.isNotEmpty() })
    }
}
