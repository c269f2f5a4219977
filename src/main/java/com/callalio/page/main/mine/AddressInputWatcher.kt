/*
 * Text watcher that, after every edit, asks the address activity to re-check whether the address
 * form is complete.
 */
package com.callalio.page.main.mine

import android.text.Editable
import android.text.TextWatcher

class AddressInputWatcher internal constructor(private val activity: AddressManageActivity) : TextWatcher {
    /**
     * Only this hook acts; the two other callbacks are left empty.
     */
    override fun afterTextChanged(s: Editable?) {
        activity.checkAddressComplete()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
