/*
 * Calls LibraryViewModel's loaders directly against TestServer, with no screen, and reads each
 * answer from the view model's LiveData through await.
 */
package com.callalio.page.main.discover

import app.net.TestServer
import app.net.await
import com.callalio.viewmodel.LibraryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The discover tab's data as the view model gets it from the stand-in server: book lists by page
 * and an unknown one.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverServerTest {
    private lateinit var viewModel: LibraryViewModel

    @Before
    fun startServer() {
        TestServer.start()
        viewModel = LibraryViewModel()
    }

    @Test
    fun bookListsComePageByPageAndEndEmpty() {
        // With size 1 each page holds one book list: page 2 gives id 32, and page 3 lies past the
        // end, so its result is an empty list rather than an error.
        viewModel.loadBookList(mapOf("index" to "2", "size" to "1"))
        assertEquals(listOf(32), await(viewModel.bookList, "page 2").data!!.result!!.map { it.id })
        // Cleared so that await waits for page 3's answer instead of returning page 2's value,
        // which the LiveData still holds.
        viewModel.bookList.value = null
        viewModel.loadBookList(mapOf("index" to "3", "size" to "1"))
        assertTrue(await(viewModel.bookList, "page 3").data!!.result!!.isEmpty())
    }

    @Test
    fun anUnknownBookListIsAnError() {
        viewModel.loadBookListDetail(99)
        val result = await(viewModel.bookListDetail, "the answer")
        assertFalse(result.isSuccess)
        assertEquals("404", result.errorBean!!.code)
    }
}
