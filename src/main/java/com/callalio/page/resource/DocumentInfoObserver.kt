package com.callalio.page.resource

import android.view.View
import androidx.lifecycle.Observer
import com.callalio.bean.DocumentInfoBean
import com.callalio.bean.RetrofitBaseBean
import com.soldatix.client.R

/**
 * Shows a loaded document on its screen; a paper's tags and other versions are filled once the row
 * is laid out, and the version switch opens the version dialog.
 */
class DocumentInfoObserver(val activity: ResourceActivity) : Observer<RetrofitBaseBean<DocumentInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<DocumentInfoBean>) {
        if (!bean.isSuccess) return
        val info = bean.data ?: return
        activity.showDocumentInfo(info)
        val switch = activity.findViewById<View>(R.id.ll_switch)
        switch.setOnClickListener(ShowTagDialogClickListener(this))
        switch.post(PaperVersionUpdater(this))
    }
}
