/*
 * Exercises school, organisation and user pages and the follow lists, opening each through its
 * start method or the mine tab and following the started activity with open. A follow tap is
 * checked three ways: the button's text and enabled state, the toast, and the server store's
 * follows table read back as JSON text. Several tests change that table, pairing follow and
 * unfollow taps. One test adds two follows for user 1003 straight into the store, then signs in
 * with that user's stored mobile and password.
 */
package com.callalio.page.infopage

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.AppTest
import app.net.awaitTrue
import com.google.gson.JsonObject
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.setresource.FeatureContentsFragment
import com.callalio.page.setresource.FeatureDetailActivity
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * School, organisation and user pages and follows (jobs: organisation, school and user pages;
 * follows), opened from the main screen as the link router opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class InfoPageTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Drains the looper, then lays out at 1080×4000 so a long list binds more rows than a screen's
     * height would.
     */
    private fun RecyclerView.rows(): List<View> {
        idle(); measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }


    @Test
    fun aSchoolFoundByNameOpensItsPage() {
        SchoolSearchActivity.start(main)
        val search = open(SchoolSearchActivity::class.java, main)
        // The unfiltered list holds three schools.
        awaitTrue("provinces and schools") { search.provincesList.isNotEmpty() && search.schoolList.size == 3 }
        val box = search.requireViewById<EditText>(R.id.search_search_box)
        box.setText("第一")
        // The search action filters the list down to the one matching school, 501.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitTrue("the found school") { search.schoolList.size == 1 }
        assertEquals(501, search.schoolList[0].schoolId)

        search.requireViewById<RecyclerView>(R.id.school_recycler).rows()[0].performClick()
        val page = open(SchoolInfoPageActivity::class.java, search)
        awaitTrue("the school") { page.headView?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "第一中学" }
    }

    /**
     * The whole table as JSON text, so tests check entries by substring.
     */
    private fun follows() = server.store().table("follows").toString()

    @Test
    fun anOrganisationsPageShowsItsHeaderAndIsFollowedThenUnfollowed() {
        logInAsTeacher()
        OrgInfoPageActivity.start(main, 2001, 601)
        val page = open(OrgInfoPageActivity::class.java, main)
        val head = page.headView!!
        val button = head.findViewById<TextView>(R.id.attention_btn)
        awaitTrue("the organisation") {
            // The button text shows the organisation is not yet followed.
            head.findViewById<TextView>(R.id.nick_name_tv).text.toString() == "名师教育" && button.text.toString() == "+ 关注"
        }
        assertEquals("专注初中同步资源", head.findViewById<TextView>(R.id.user_intro_tv).text.toString())

        button.performClick()
        awaitTrue("the follow") { button.text.toString() == "取消关注" && button.isEnabled }
        assertTrue(ShadowToast.showedToast("关注成功"))
        // The stored follow carries attentionType 3 and the organisation's name.
        assertTrue(follows().contains("\"attentionType\":3,\"authorId\":2001,\"authorName\":\"名师教育\""))
        button.performClick()
        awaitTrue("the unfollow") { button.text.toString() == "+ 关注" }
        assertFalse(follows().contains("\"authorId\":2001"))
    }

    @Test
    fun anOrganisationsRecentAlbumOpensWithItsDocuments() {
        OrgInfoPageActivity.start(main, 2001, 601)
        val page = open(OrgInfoPageActivity::class.java, main)
        awaitTrue("the recent albums") { page.recentList.isNotEmpty() }
        // The outer list is laid out first so the recent section's nested list is bound.
        page.requireViewById<RecyclerView>(R.id.resource_recycler).rows()
        page.recentView!!.findViewById<RecyclerView>(R.id.recent_recycler).rows()[0].performClick()
        val album = open(FeatureDetailActivity::class.java, page)
        awaitTrue("the album") { album.titleList.isNotEmpty() }
        assertEquals("七年级数学同步练习", album.requireViewById<TextView>(R.id.item_title).text.toString())
        val contents = album.supportFragmentManager.fragments.filterIsInstance<FeatureContentsFragment>().single()
        // Counted over all sections: two documents in the album.
        awaitTrue("its documents") { contents.contentsFeatureList.sumOf { it.documents?.size ?: 0 } == 2 }
    }

    @Test
    fun unfollowAndFollowAUserFromTheirPage_thenTheirFollowers() {
        logInAsTeacher()
        UserInfoPageActivity.start(main, 1002)
        val page = open(UserInfoPageActivity::class.java, main)
        val head = page.headView!!
        val button = head.findViewById<TextView>(R.id.attention_btn)
        // The page opens already followed.
        awaitTrue("the follow state") { button.text.toString() == "已关注" }
        assertEquals("1", head.findViewById<TextView>(R.id.user_attentioned).text.toString())

        button.performClick()
        awaitTrue("the unfollow") { button.text.toString() == "关注" }
        // The follower count drops from 1 to 0 on unfollow.
        assertEquals("0", head.findViewById<TextView>(R.id.user_attentioned).text.toString())
        assertFalse(follows().contains("\"authorId\":1002"))
        button.performClick()
        awaitTrue("the follow") { button.text.toString() == "已关注" }
        assertTrue(follows().contains("\"authorId\":1002"))

        // Tapping the follower count opens AttentionTaActivity.
        head.findViewById<View>(R.id.user_attentioned_layout).performClick()
        val followers = open(AttentionTaActivity::class.java, page)
        awaitTrue("the followers") { followers.attentionList.isNotEmpty() }
        assertEquals(listOf("李老师"), followers.attentionList.map { it.userName })
    }

    /** The teacher signed in, the mine tab's [entry] tapped: the screen it opens. */
    private fun <T : Activity> fromMineTab(entry: Int, type: Class<T>): T {
        logInAsTeacher()
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        idle()
        main.requireViewById<View>(entry).performClick()
        return open(type, main)
    }

    @Test
    fun theMineTabListsWhomTheUserFollows_byKind() {
        val follows = fromMineTab(R.id.mine_watch, TaAttentionActivity::class.java)
        // Fragments keyed by attentionType: the asserts read 1 as users and 2 as schools.
        val byType = { follows.supportFragmentManager.fragments.filterIsInstance<AttentionFragment>().associateBy { it.attentionType } }
        awaitTrue("users and schools") { byType()[1]?.attentionList?.isNotEmpty() == true && byType()[2]?.attentionList?.isNotEmpty() == true }
        assertEquals(listOf("wangxue"), byType()[1]!!.attentionList.map { it.userName })
        assertEquals(listOf("第一中学"), byType()[2]!!.attentionList.map { it.schoolName })
    }

    @Test
    fun twoFollowsEndedBeforeEitherReplyComesEachTakeTheirOwnReply() {
        // Gives user 1003 two follows in the store before signing in.
        listOf(1001 to "李老师", 1002 to "wangxue").forEach { (id, name) ->
            server.store().table("follows").add(JsonObject().apply {
                addProperty("followerId", 1003); addProperty("attentionType", 1); addProperty("authorId", id); addProperty("authorName", name)
            })
        }
        val student = server.store().table("users").map { it.asJsonObject }.first { it["userId"].asInt == 1003 }
        logIn(student["mobile"].asString, student["password"].asString)
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        idle()
        main.requireViewById<View>(R.id.mine_watch).performClick()
        val list = open(TaAttentionActivity::class.java, main)
        val users = { list.supportFragmentManager.fragments.filterIsInstance<AttentionFragment>().first { it.attentionType == 1 } }
        awaitTrue("her two follows") { users().attentionList.size == 2 }
        // One follow button for each of the two rows.
        val buttons = users().requireView().findViewById<RecyclerView>(R.id.attention_recycler).rows().map { it.findViewById<TextView>(R.id.attention_btn) }
        // both tapped before a reply comes: each reply goes to its own row
        buttons.forEach { it.performClick() }
        // Each row ends enabled with the unfollowed label, and the store keeps no follow by 1003.
        awaitTrue("both rows unfollowed") { buttons.all { it.isEnabled && it.text == "关    注" } }
        assertFalse(follows().contains("\"followerId\":1003"))
    }

    @Test
    fun myPageFromTheMineTabShowsMyNameAndWhomIFollow() {
        val page = fromMineTab(R.id.mine_homepage, UserInfoPageActivity::class.java)
        awaitTrue("my page") { page.headView?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "李老师" }
        // The teacher's page shows two follows.
        assertEquals("2", page.headView!!.findViewById<TextView>(R.id.user_attention).text.toString())
    }

    @Test
    fun followingWithoutSignInAsksForALogin() {
        UserInfoPageActivity.start(main, 1002)
        val page = open(UserInfoPageActivity::class.java, main)
        // Waits until the page has loaded the user before tapping.
        awaitTrue("the user") { page.isUserInfoInit() }
        page.headView!!.findViewById<TextView>(R.id.attention_btn).performClick()
        // Without sign-in the tap opens the mobile login screen.
        open(LoginByMobileActivity::class.java, page)
        // The table still holds a follow of 1002, so the tap removed nothing.
        assertTrue(server.store().table("follows").toString().contains("\"authorId\":1002"))
    }

}
