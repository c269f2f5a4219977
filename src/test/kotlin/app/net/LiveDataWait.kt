package app.net

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [data] holds a value (a request's result arrives there). */
fun <T> await(data: LiveData<T>, what: String = "a result"): T {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        data.value?.let { return it }
        Thread.sleep(5)
    }
    throw AssertionError("no $what within 5 s")
}

/** Runs the main looper until [condition] holds. */
fun awaitTrue(what: String, condition: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(5)
    }
    throw AssertionError("not $what within 5 s")
}

/** How many values [data] has been given so far (each answer of the request that feeds it). */
fun answers(data: LiveData<*>): Int =
    LiveData::class.java.getDeclaredMethod("getVersion").apply { isAccessible = true }.invoke(data) as Int + 1

/** Runs the main looper until [data] has had [least] values and then none for 300 ms: every request feeding it answered. */
fun awaitAnswered(data: LiveData<*>, least: Int) {
    awaitTrue("$least answers") { answers(data) >= least }
    var seen = answers(data)
    var quiet = 0
    while (quiet < 60) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
        if (answers(data) == seen) quiet++ else { seen = answers(data); quiet = 0 }
    }
}
