/*
 * Shows the agreement-update notice. Its text links the user agreement and privacy policy titles
 * to their pages, and its two buttons get PrimaryActionClickListener and ExitAppClickListener. The
 * back key and outside touches cannot cancel it, and a copy restored from saved state dismisses
 * itself at once.
 */
package com.callalio.page.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_version.view.*

class VersionDialog(
        val yesCallback: () -> Unit = {}
) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates a shown dialog with the no-argument constructor, so without
        // yesCallback: that copy closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_version, container)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        //设置富文本
        val spanString = "亲爱的用户，感谢您信任并使用示例站！\n\n我们依据法律法规及政府监管的最新规定和要求，保护广大网络用户的合法权益，现对《用户协议》和《隐私政策》进行更新并适用，请您在点击同意之前仔细阅读并充分理解相关条款。请您放心，该等更新不会削减您的合法权益。\n\n非常感谢您对示例站的支持和理解，我们将竭诚为您服务，谢谢！"
        val builder = SpannableStringBuilder()
        builder.append(spanString)

        //绑定超链接
        val userAgreementSpan = UserAgreementSpan(this)
        val privacyPolicySpan = PrivacyPolicySpan(this)
        // Offsets are character indices with an exclusive end. 58 to 64 covers the bracketed user
        // agreement title and 65 to 71 the privacy policy title, so any edit to the text before
        // them means moving these numbers.
        builder.setSpan(userAgreementSpan, 58, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(privacyPolicySpan, 65, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置超链接颜色
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.c_ff6b00)), 58, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.c_ff6b00)), 65, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Without LinkMovementMethod, the TextView ignores taps on the ClickableSpans.
        view.dialog_version_des.movementMethod = LinkMovementMethod.getInstance()
        view.dialog_version_des.text = builder

        view.dialog_confirm_yes.setOnClickListener(PrimaryActionClickListener(this))
        view.dialog_confirm_no.setOnClickListener(ExitAppClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Unlike ConfirmDialog, this blocks both the back key and outside touches.
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
