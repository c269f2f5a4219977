/*
 * Opens the custom topic screens from the main screen through their start methods and checks what
 * they load. That covers the topic list and its tabs, the chosen stage's topics, a topic's floors
 * and their images, and an unknown topic. Data arrives asynchronously, so counts are polled with
 * awaitTrue. The cached user_setting decides which stage's topics are kept and whether a tab is
 * dropped.
 */
package com.callalio.page.main.category

import android.graphics.BitmapFactory
import app.net.AppTest
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.awaitTrue
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Custom topics, opened from the main screen as the app's links open them, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class CustomTopicTest : AppTest() {
    /**
     * Returns 0 while no adapter is set, so polls can start before the list is bound.
     */
    private fun RecyclerView.rows(): Int = adapter?.itemCount ?: 0

    @Test
    fun topicListOpensTheTopicsImagePage() {
        // The second argument picks the starting tab; 1 is used below for the activity tab.
        CustomTopicActivity.start(main, 0)
        val topics = open(CustomTopicActivity::class.java, main)
        val list = topics.requireViewById<RecyclerView>(R.id.topic_recycler)
        awaitTrue("the subject topics") { list.rows() == 3 }
        assertEquals(2, topics.requireViewById<ViewPager>(R.id.topic_view_pager).adapter!!.count)

        // The list gets a size so that view holders are created; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 480, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = open(CustomTopicDetailActivity::class.java, topics)
        val floors = detail.requireViewById<RecyclerView>(R.id.topic_recycler)
        awaitTrue("the topic's floors") { floors.rows() == 2 }
        // each floor's image is served by the server
        for (floor in detail.topicDetailList) {
            // Each image URL is fetched for real, and the response must be PNG data that
            // BitmapFactory can decode.
            val image = URL(floor.imageUrl).openConnection() as HttpURLConnection
            assertEquals("image/png", image.contentType)
            assertTrue(BitmapFactory.decodeStream(image.inputStream) != null)
        }
    }

    @Test
    fun userStageKeepsThatStagesTopicsAndDropsAnEmptyTab() {
        // Stage 2, which has no activity topic, is saved as the user's setting.
        CacheUtils.putString("user_setting", """{"stageId":2,"subjectId":0}""")
        CustomTopicActivity.start(main, 0)
        val topics = open(CustomTopicActivity::class.java, main)
        // no activity topic for stage 2: that tab is dropped and the subject tab is left
        val pager = topics.requireViewById<ViewPager>(R.id.topic_view_pager)
        awaitTrue("the empty tab dropped") { pager.adapter!!.count == 1 }
        val subject = topics.supportFragmentManager.fragments.filterIsInstance<CustomTopicFragment>()
            .first { it.topicType == CustomTopicFragment.TYPE_CUSTOM }
        awaitTrue("the stage's topics") { subject.topicList.isNotEmpty() }
        // Only topic 3 is kept for stage 2.
        assertEquals(setOf(3), subject.topicList.map { it.id }.toSet())
        // opened on the activity tab, the same drop leaves the pager on the subject tab
        back()
        CustomTopicActivity.start(main, 1)
        val onActivities = open(CustomTopicActivity::class.java, main).requireViewById<ViewPager>(R.id.topic_view_pager)
        awaitTrue("the empty tab dropped") { onActivities.adapter!!.count == 1 }
        // Started on index 1, the pager is left at 0 once the empty tab is dropped.
        assertEquals(0, onActivities.currentItem)
    }

    @Test
    fun unknownTopicShowsNoFloors() {
        CustomTopicDetailActivity.start(main, 99)
        val detail = open(CustomTopicDetailActivity::class.java, main)
        // No condition marks that loading is done, so the looper is idled a fixed 50 times with 5
        // ms pauses, about a quarter second, before checking.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        assertEquals(0, detail.requireViewById<RecyclerView>(R.id.topic_recycler).adapter!!.itemCount)
    }
}
