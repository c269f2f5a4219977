package com.callalio.page.main.discover

import app.net.TestServer
import app.net.await
import com.callalio.viewmodel.LibraryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The discover feed's data as the view model gets it from the stand-in server: a stage's channels
 * (the home tab's sub-tabs) and its floors (banner, entries, articles), each child with the link
 * a tap follows.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedDataTest {
    private lateinit var viewModel: LibraryViewModel

    @Before
    fun startServer() {
        TestServer.start()
        viewModel = LibraryViewModel()
    }

    @Test
    fun aStagesChannelsNameTheSubTabs() {
        viewModel.loadDiscoverChannels()
        val channels = await(viewModel.discoverChannels, "the channels").data!!
        assertEquals(listOf(90, 15, 120, 40), channels.first { it.stageId == 4 }.channels.map { it.link.targetType })
    }

    @Test
    fun aStagesFloorsCarryBannerEntriesAndArticlesWithTheirLinks() {
        viewModel.loadDiscoverDtos(4, 1)
        val floors = await(viewModel.discoverDtos, "the floors").data!!
        assertEquals(listOf(5, 0, 6, 3), floors.map { it.themeType })
        assertEquals(listOf(12, 123), floors[0].children!!.map { it.link.targetType })
        val article = floors[2].children!!.single()
        assertEquals(13, article.link.targetType)
        assertEquals(503, article.link.params!!.newsId)
        assertEquals(12, floors[2].moreLink.targetType)
        assertTrue(floors[3].children!!.isEmpty())
    }

    @Test
    fun anotherStageHasItsOwnFloors() {
        viewModel.loadDiscoverDtos(3, 1)
        val floors = await(viewModel.discoverDtos, "the floors").data!!
        assertEquals(listOf("中考资讯"), floors.map { it.title })
    }
}
