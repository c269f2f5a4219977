/*
 * Checks the buy button on a paid document's detail. When signed in, the button starts PayActivity
 * with the subject and an order body that names the document; when signed out, it starts only the
 * mobile login. openDocument starts the detail from main and waits for its document info before
 * any click.
 */
package com.callalio.page.resource

import app.net.AppTest
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.net.awaitTrue
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.pay.PayActivity
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Buying a paid document from its detail: the order is created and the cashier opens. */
@RunWith(RobolectricTestRunner::class)
class ResourceBuyTest : AppTest() {

    /**
     * Waits for documentInfoBean, because the price and buy views act on the loaded document.
     */
    private fun openDocument(id: Int): ResourceActivity {
        ResourceActivity.start(main, id, 3)
        val detail = open(ResourceActivity::class.java, main)
        awaitTrue("the document's detail") { detail.documentInfoBean != null }
        return detail
    }

    @Test
    fun buyingAPaidDocumentOpensTheCashier() {
        logInAsTeacher()
        val detail = openDocument(502)
        // The buy layout is shown for this paid document; the free document in ResourceTest
        // expects it to be GONE.
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.id.buy_layout).visibility)
        detail.requireViewById<View>(R.id.normal_price).performClick()
        awaitTrue("the cashier") { shadowOf(detail).peekNextStartedActivity() != null }
        // Only the start intent is checked here; PayActivity itself is never built.
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        assertEquals("七年级数学单元测验", intent.getStringExtra("subject"))
        // The order body travels as JSON text, so the test looks for the document's id inside it.
        assertTrue(intent.getStringExtra("createOrderBody")!!.contains("\"documentId\":502"))
    }

    @Test
    fun buyingNeedsALogin() {
        val detail = openDocument(502)
        detail.requireViewById<View>(R.id.normal_price).performClick()
        // The login start may be posted, so the looper is idled before the queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginByMobileActivity::class.java.name,
            shadowOf(detail).nextStartedActivity.component!!.className)
        // A second read finds the queue empty: the click started the login and nothing else.
        assertNull(shadowOf(detail).nextStartedActivity)
    }
}
