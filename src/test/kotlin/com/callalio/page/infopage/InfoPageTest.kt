package com.callalio.page.infopage

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.login.LoginByPasswordActivity
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * School, organisation and user pages and follows (jobs: organisation, school and user pages;
 * follows), opened from the main screen as the link router opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class InfoPageTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.rows(): List<View> {
        idle(); measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }


    @Test
    fun aSchoolFoundByNameOpensItsPage() {
        SchoolSearchActivity.start(main)
        val search = open(SchoolSearchActivity::class.java, main)
        awaitTrue("provinces and schools") { search.provincesList.isNotEmpty() && search.schoolList.size == 3 }
        val box = search.requireViewById<EditText>(R.id.search_search_box)
        box.setText("第一")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitTrue("the found school") { search.schoolList.size == 1 }
        assertEquals(501, search.schoolList[0].schoolId)

        search.requireViewById<RecyclerView>(R.id.school_recycler).rows()[0].performClick()
        val page = open(SchoolInfoPageActivity::class.java, search)
        awaitTrue("the school") { page.headView?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "第一中学" }
    }

    @Test
    fun followingWithoutSignInAsksForALogin() {
        UserInfoPageActivity.start(main, 1002)
        val page = open(UserInfoPageActivity::class.java, main)
        awaitTrue("the user") { page.isUserInfoInit() }
        page.headView!!.findViewById<TextView>(R.id.attention_btn).performClick()
        open(LoginByMobileActivity::class.java, page)
        assertTrue(server.store().table("follows").toString().contains("\"authorId\":1002"))
    }

}
