/*
 * Handles a login tap for the host MineFragment. After tracking the click, it goes on only if the
 * agreement box is checked: it closes the auth screen and starts QQ login. If the box is not
 * checked, it shows a toast asking the user to tick the agreement.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.Toast
import com.fenmetia.sdk.onekeylogin.OneKeyLoginManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class OneKeyLoginClickListener(private val owner: MineFragment.AgreementDialogHost) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val ownerMineFragment = owner.getFragment()
        val isAgreementChecked =
            MineFragment.isAgreementCheckedOf(ownerMineFragment)
        if (isAgreementChecked) {
            OneKeyLoginManager.getInstance().finishAuthActivity()
            ownerMineFragment.loginQQ()
        } else {
            Toast.makeText(v.context, "请先勾选协议", Toast.LENGTH_SHORT).show()
        }
    }
}
