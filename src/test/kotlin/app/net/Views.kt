package app.net

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf

/** The list, once the main looper's pending work is done, laid out on a tall screen, so its rows exist. */
fun RecyclerView.laidOut(): RecyclerView = apply {
    shadowOf(Looper.getMainLooper()).idle()
    measure(0, 0); layout(0, 0, 1080, 4000)
}
