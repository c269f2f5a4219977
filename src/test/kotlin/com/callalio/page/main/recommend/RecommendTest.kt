/*
 * Robolectric tests drive the recommend tab from the main activity. Each test opens the tab by
 * clicking it, finds the child fragments by type, and waits with awaitTrue for loads to land.
 * Paging is started through the SmartRefreshLayout's load-more and refresh calls. Tests share the
 * cached "user_setting", the "app.location" system property and the shadowed location manager, so
 * each sets what it needs before the tab is created.
 */
package com.callalio.page.main.recommend

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import app.net.AppTest
import app.net.awaitTrue
import app.net.laidOut
import com.callalio.page.resource.ResourceActivity
import com.callalio.util.CacheUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The recommend tab (the day-by-day feed, the plain paged feed, papers viewed nearby), opened from
 * the main screen's tabs against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class RecommendTest : AppTest() {
    @After
    fun clearFix() {
        // This runs after every test, so a fix set by locatedAt cannot carry over into the next
        // test.
        System.clearProperty("app.location")
    }

    /**
     * single() throws when there are no fragments of type T or more than one, so a missing or
     * duplicated page fails the test right here.
     */
    private inline fun <reified T : Fragment> List<Fragment>.one(): T = filterIsInstance<T>().single()

    /**
     * Runs every task queued on the paused main looper, such as fragment transactions and posted
     * UI updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Gives the local date daysAgo days back in yyyy-MM-dd form, so day(0) is today and day(1) is
     * the day before.
     */
    private fun day(daysAgo: Int): String = SimpleDateFormat("yyyy-MM-dd").format(
        Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }.time
    )

    private fun recommendTab(): RecommendFragment {
        // The click only queues the fragment switch, so the looper must idle before the fragment
        // manager lists the RecommendFragment.
        main.requireViewById<View>(R.id.main_tab_2).performClick()
        idle()
        return main.supportFragmentManager.fragments.one()
    }

    /** A device with its location on, the permission given, and the fix at [where]. */
    private fun locatedAt(where: String) {
        // The fix goes through the "app.location" system property as the comma-separated text the
        // caller passes, and clearFix removes it afterwards.
        System.setProperty("app.location", where)
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted, and the GPS provider is switched on below, so neither the
        // permission check nor the provider check stops the nearby load.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @Test
    fun todaysFeedStepsBackADayWhenTheDayRunsOut() {
        val feed = recommendTab().childFragmentManager.fragments.one<RecommendDetailFragment>()
        val ids = { feed.resourceList.map { it.documentId } }
        awaitTrue("today's recommendations") { ids() == listOf(701, 702) }
        val refresh = feed.requireView().findViewById<SmartRefreshLayout>(R.id.recommend_refresh)

        // page 2 of today is empty: the feed moves to page 1 of the day before
        idle()
        // Idling first lets the earlier load finish; autoLoadMore returns true only if it actually
        // started a load.
        assertTrue(refresh.autoLoadMore())
        // The feed's own sdf formats dateIndex, so the day is compared as text with day(1).
        awaitTrue("a day back") { feed.sdf.format(feed.dateIndex) == day(1) && feed.pageIndex == 1 }
        idle()
        assertTrue(refresh.autoLoadMore())
        awaitTrue("yesterday's added") { ids() == listOf(701, 702, 703) }

        // a refresh starts again at today
        idle()
        assertTrue(refresh.autoRefresh())
        awaitTrue("today again") { ids() == listOf(701, 702) && feed.sdf.format(feed.dateIndex) == day(0) }
    }

    @Test
    fun aRecommendedDocumentOpensItsDetail() {
        val feed = recommendTab().childFragmentManager.fragments.one<RecommendDetailFragment>()
        awaitTrue("today's recommendations") { feed.resourceList.isNotEmpty() }
        val list = feed.requireView().findViewById<RecyclerView>(R.id.recommend_recycler).laidOut()
        // findViewHolderForAdapterPosition returns null for a list that has not been laid out, and
        // the !! would then throw.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = open(ResourceActivity::class.java, main)
        awaitTrue("the document") { detail.requireViewById<TextView>(R.id.resource_title).text.isNotEmpty() }
        // The detail page must show the title of the first feed item, the one that was clicked.
        assertEquals(feed.resourceList[0].title, detail.requireViewById<TextView>(R.id.resource_title).text.toString())
    }

    @Test
    fun plainFeedPagesTheUsersStageAndSubject() {
        // The setting is cached before the fragment is created, so the first request uses stage 3
        // and subject 2.
        CacheUtils.putString("user_setting", """{"stageId":3,"subjectId":2}""")
        val feed = RecommendDetailFragment.newInstance(RecommendDetailFragment.TYPE_RECOMMEND)
        // commitNow attaches the fragment at once, without waiting for the looper.
        main.supportFragmentManager.beginTransaction().add(R.id.main_container, feed).commitNow()
        awaitTrue("the stage's and subject's documents") { feed.resourceList.map { it.documentId } == listOf(711, 712) }
        // After one full page, pageIndex already points to the next page to request.
        assertEquals(2, feed.pageIndex)

        // an empty page keeps the list and asks for the same page next time
        idle()
        assertTrue(feed.requireView().findViewById<SmartRefreshLayout>(R.id.recommend_refresh).autoLoadMore())
        // A load that changes nothing cannot be awaited, so the looper is run forty times with
        // short sleeps to let the empty page arrive.
        repeat(40) { idle(); Thread.sleep(5) }
        assertEquals(listOf(711, 712), feed.resourceList.map { it.documentId })
        assertEquals(2, feed.pageIndex)
    }

    @Test
    fun nearbyTabListsPapersViewedNearbyAndWhoViewedThem() {
        // The fix must be in place before the tab opens so the nearby page can load.
        locatedAt("39.9,116.4")
        val recommend = recommendTab()
        assertEquals(2, recommend.requireView().findViewById<ViewPager>(R.id.recommend_view_pager).adapter!!.count)
        // Selecting page 1 makes the pager create the NearbyPaperListFragment that the next line
        // looks up.
        recommend.requireView().findViewById<ViewPager>(R.id.recommend_view_pager).currentItem = 1
        val nearby = recommend.childFragmentManager.fragments.one<NearbyPaperListFragment>()
        // the user far away is left out: four papers viewed within reach, in the feed's order
        awaitTrue("papers viewed nearby") { nearby.nearbyPaperList.size == 4 }
        assertEquals(listOf(701, 702, 703, 711), nearby.nearbyPaperList.map { it.document!!.documentId })
        assertEquals(listOf(3101, 3102), nearby.nearbyPaperList[0].users.map { it.userId })

        // the first paper's viewers open the paper's nearby page
        val list = nearby.requireView().findViewById<RecyclerView>(R.id.nearby_paper_list_recycler).laidOut()
        val avatars = list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<RecyclerView>(R.id.nearby_avatar_recycler).laidOut()
        // Clicking the first paper's first avatar opens NearbyPaperActivity for that paper.
        avatars.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val page = open(NearbyPaperActivity::class.java, main)
        awaitTrue("the paper's viewers nearby") { page.nearbyPaperList.size == 2 }
        assertEquals(listOf("王老师", "李老师"), page.nearbyPaperList.map { it.userName })
        assertEquals("高一语文今日推荐：议论文写作", page.requireViewById<android.widget.TextView>(R.id.title_tv).text.toString())
    }

    @Test
    fun withoutAFixTheNearbyTabAsksNothing() {
        val app = RuntimeEnvironment.getApplication()
        // With GPS off, the nearby page has no fix to work from.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val recommend = recommendTab()
        recommend.requireView().findViewById<ViewPager>(R.id.recommend_view_pager).currentItem = 1
        val nearby = recommend.childFragmentManager.fragments.one<NearbyPaperListFragment>()
        // Nothing is expected to load, so the looper is polled instead of awaited.
        repeat(40) { idle(); Thread.sleep(5) }
        // location off: the list is hidden behind the "open location" view, and nothing is loaded
        assertEquals(View.GONE, nearby.requireView().findViewById<View>(R.id.content_layout).visibility)
        assertEquals(View.VISIBLE, nearby.requireView().findViewById<View>(R.id.emptyView_layout).visibility)
        assertTrue(nearby.nearbyPaperList.isEmpty())
    }

    @Test
    fun primarySchoolUsersHaveNoNearbyTab() {
        CacheUtils.putString("user_setting", """{"stageId":2,"subjectId":1}""")
        val recommend = recommendTab()
        // With stageId 2 the pager holds a single page, against two when the nearby page is
        // present.
        assertEquals(1, recommend.requireView().findViewById<ViewPager>(R.id.recommend_view_pager).adapter!!.count)
    }
}
