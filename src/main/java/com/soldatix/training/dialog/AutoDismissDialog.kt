/*
 * A transparent dialog fragment that shows the message given to newInstance. Once its view exists,
 * it starts an AutoDismissTimer with 3000 ms in total and 1000 ms ticks. The timer is cancelled
 * when the view is destroyed. The message rides in the arguments bundle, so a re-created fragment
 * still has it.
 */
package com.soldatix.training.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment

/**
 * 预约成功提示：显示课程名，几秒后自动消失
 */
class AutoDismissDialog : BaseDialogFragment() {
    companion object {
        private const val KEY_MESSAGE = "message"
        private const val SHOW_MILLIS = 3000L

        fun newInstance(message: String?): AutoDismissDialog {
            val dialog = AutoDismissDialog()
            // Keeping the message in the arguments rather than in a field lets the system restore
            // it when it re-creates the fragment.
            dialog.arguments = Bundle().apply { putString(KEY_MESSAGE, message) }
            return dialog
        }
    }

    private var timer: AutoDismissTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.t_dialog_auto_dismiss, container)
        // A missing or null message leaves the text view blank.
        view.findViewById<TextView>(R.id.t_auto_dismiss_message).text = arguments?.getString(KEY_MESSAGE) ?: ""
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        timer = AutoDismissTimer(this, SHOW_MILLIS, 1000L).apply { start() }
    }

    override fun onDestroyView() {
        // Cancelling before the view is torn down stops the timer from ticking against a fragment
        // whose view is gone.
        timer?.cancel()
        super.onDestroyView()
    }
}
