package com.callalio.page.albums

import app.net.TestServer
import app.net.await
import com.callalio.viewmodel.ResourceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The exam pages' data (job: exam pages) through the view model the pages use, against the
 * stand-in server: composition years with their tags and compositions, past papers of a year, a
 * year without papers.
 */
@RunWith(RobolectricTestRunner::class)
class ExamDataTest {

    @Before
    fun startServer() {
        TestServer.start()
    }

    @Test
    fun compositionYearsCarryTheirCompositions() {
        val viewModel = ResourceViewModel()
        viewModel.loadCompositionList()
        val years = await(viewModel.getCompositionListLiveData)
        assertTrue(years.isSuccess)
        assertEquals(listOf("2024", "2023"), years.data!!.map { it.year })
        assertEquals("全国卷", years.data!![0].tags!![0].name)
        assertEquals(9001, years.data!![0].compositions!![0].id)
    }

    @Test
    fun pastPapersOfAYearByArea() {
        val viewModel = ResourceViewModel()
        viewModel.loadRealQuestions("2024")
        val areas = await(viewModel.getRealQuestionListLiveData)
        assertTrue(areas.isSuccess)
        assertEquals(listOf("全国甲卷", "北京卷"), areas.data!!.map { it.area })
        assertEquals(3101, areas.data!![0].subjects[0].paperId)
        // no analysis: the page shows it greyed and opens nothing
        assertEquals(0, areas.data!![1].subjects[0].analysisId)
    }

    @Test
    fun yearWithoutPapersIsAnError() {
        val viewModel = ResourceViewModel()
        viewModel.loadRealQuestions("1999")
        assertFalse(await(viewModel.getRealQuestionListLiveData).isSuccess)
    }
}
