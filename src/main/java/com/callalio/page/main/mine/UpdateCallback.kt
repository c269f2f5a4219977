/*
 * Receives the results of the update check started by UpdateCheckClickListener; only the no-update
 * case acts, with a toast on the About activity saying the app is current, while every other
 * callback is empty.
 */
package com.callalio.page.main.mine

import com.callalio.util.showToast
import update.client.core.sdk.bean.UpdateClientInfo
import update.client.core.sdk.listener.UpdateClientListener

class UpdateCallback internal constructor(private val checkListener: UpdateCheckClickListener) :
    UpdateClientListener {
    override fun onNewClient(updateClientInfo: UpdateClientInfo?) {
    }

    override fun onNoClient() {
        checkListener.activity.showToast("当前已是最新版本")
    }

    override fun noDownloadClientOnWifi(updateClientInfo: UpdateClientInfo?) {
    }

    override fun onClientComplete() {
    }

    override fun onDestroyClient() {
    }

    override fun onClientFailed(throwable: Throwable?) {
    }
}
