package com.callalio.page.albums

import app.net.TestServer
import app.net.await
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AddAttentionBean
import com.callalio.bean.LoginByUserNameBody
import com.callalio.viewmodel.UserCenterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Follows (job: follows) through the view model the follow lists and buttons use, against the
 * stand-in server: a user's follows by type, follow and unfollow, following again, the sign-in
 * the buttons need.
 */
@RunWith(RobolectricTestRunner::class)
class FollowsDataTest {
    // attention types as AttentionFragment names them
    private val TYPE_USER = 1
    private val TYPE_SCHOOL = 2

    @Before
    fun startServer() {
        TestServer.start()
        ZxxkApplication.instance.logout()
    }

    /** Signs in as the login screen does: the ticket is kept for the requests that follow. */
    private fun signIn(viewModel: UserCenterViewModel) {
        viewModel.requestUserNameLogin(LoginByUserNameBody("13800000001", "teach123"))
        ZxxkApplication.instance.saveLogin(await(viewModel.userNameLoginResult).data!!.ticket, true)
    }

    private fun followings(viewModel: UserCenterViewModel, type: Int): List<Int> {
        viewModel.attentionListFiltered.value = null
        viewModel.requestAttentionListFiltered(mapOf(
            "index" to "1", "size" to "20", "userId" to "1001", "attentionType" to type.toString()))
        val list = await(viewModel.attentionListFiltered).data!!.result!!
        return list.map { if (type == TYPE_SCHOOL) it.schoolId else it.userId }
    }

    @Test
    fun followAndUnfollowAUser() {
        val viewModel = UserCenterViewModel()
        signIn(viewModel)
        assertEquals(listOf(1002), followings(viewModel, TYPE_USER))
        assertEquals(listOf(501), followings(viewModel, TYPE_SCHOOL))

        viewModel.requestAddAttention(AddAttentionBean(TYPE_USER, 1003, "zhaoyan", 10))
        assertTrue(await(viewModel.addAttentionResult).data!!.status)
        assertEquals(listOf(1002, 1003), followings(viewModel, TYPE_USER))

        // a second follow of the same user is refused with the server's message
        viewModel.addAttentionResult.value = null
        viewModel.requestAddAttention(AddAttentionBean(TYPE_USER, 1003, "zhaoyan", 10))
        val again = await(viewModel.addAttentionResult).data!!
        assertFalse(again.status)
        assertEquals("已关注", again.message)

        viewModel.requestAttention(mapOf("attentionType" to "1", "authorId" to "1003"))
        assertTrue(await(viewModel.attentionResult).data!!.status)
        assertEquals(listOf(1002), followings(viewModel, TYPE_USER))
    }

    @Test
    fun followingNeedsASignedInUser() {
        val viewModel = UserCenterViewModel()
        viewModel.requestAddAttention(AddAttentionBean(TYPE_USER, 1003, "zhaoyan", 10))
        assertFalse(await(viewModel.addAttentionResult).isSuccess)
    }
}
