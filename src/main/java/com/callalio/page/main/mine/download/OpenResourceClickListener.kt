/*
 * Dialog button handler that opens ResourceActivity for the address's document and stage, doing
 * nothing once the fragment has no context.
 */
package com.callalio.page.main.mine.download

import android.content.DialogInterface
import com.callalio.bean.DownloadAddressBean
import com.callalio.page.resource.ResourceActivity

internal class OpenResourceClickListener(
    private val address: DownloadAddressBean,
    private val fragment: NowDownloadFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.context?.also {
            ResourceActivity.start(it, address.documentId, address.stageId)
        }
    }

}
