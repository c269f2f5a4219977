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
 * The discover tab's data as the view model gets it from the stand-in server: messages and their
 * read state, book lists by page, book list details, free albums by page.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverServerTest {
    private lateinit var viewModel: LibraryViewModel

    @Before
    fun startServer() {
        TestServer.start()
        viewModel = LibraryViewModel()
    }

    private fun unreadCount(): Int {
        viewModel.count.value = null
        viewModel.loadCount()
        return await(viewModel.count, "the unread count").data!!
    }

    @Test
    fun readingAMessageLowersTheUnreadCounts() {
        viewModel.loadMessageList(mapOf("index" to "1", "size" to "20", "typeId" to "2"))
        val messages = await(viewModel.messageList, "the messages").data!!.result!!
        assertEquals(1, messages.size)
        val before = unreadCount()

        viewModel.loadCheckResult(messages[0].messageId)
        assertTrue(await(viewModel.checkResult, "the read mark").data!!)
        assertEquals(before - messages.count { it.status == 0 }, unreadCount())

        viewModel.loadMessageCenter()
        val types = await(viewModel.messageCenter, "the message types").data!!
        assertEquals(0, types.first { it.typeId == 2 }.unreadNum)
    }

    @Test
    fun bookListsComePageByPageAndOneHasItsBooks() {
        viewModel.loadBookList(mapOf("index" to "2", "size" to "1"))
        val page2 = await(viewModel.bookList, "page 2").data!!.result!!
        assertEquals(listOf(32), page2.map { it.id })
        viewModel.bookList.value = null
        viewModel.loadBookList(mapOf("index" to "3", "size" to "1"))
        assertTrue(await(viewModel.bookList, "page 3").data!!.result!!.isEmpty())

        viewModel.loadBookListDetail(31)
        val books = await(viewModel.bookListDetail, "the book list").data!!.books!!
        assertEquals(listOf("朝花夕拾导读", "西游记导读"), books.map { it.book.title })
    }

    @Test
    fun anUnknownBookListIsAnError() {
        viewModel.loadBookListDetail(99)
        val result = await(viewModel.bookListDetail, "the answer")
        assertFalse(result.isSuccess)
        assertEquals("404", result.errorBean!!.code)
    }

    @Test
    fun freeAlbumsArePaged() {
        viewModel.loadFreeAlbums(mapOf("index" to "1", "size" to "20"))
        assertEquals(listOf(9201), await(viewModel.freeAlbums, "page 1").data!!.result!!.map { it.albumId })
        viewModel.freeAlbums.value = null
        viewModel.loadFreeAlbums(mapOf("index" to "2", "size" to "20"))
        assertTrue(await(viewModel.freeAlbums, "page 2").data!!.result!!.isEmpty())
    }
}
