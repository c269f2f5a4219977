/*
 * Creates a new ResourceIconAdapter on each invoke. It uses the item_resource_content_icon layout
 * and the activity's resourcePreviewBeanList.
 */
package com.callalio.page.resource

import com.soldatix.client.R

internal class ResourceIconAdapterFactory(val activity: ResourceActivity) :
    Function0<ResourceIconAdapter> {
    override fun invoke(): ResourceIconAdapter = ResourceIconAdapter(
        factory = this,
        layoutResId = R.layout.item_resource_content_icon,
        data = activity.resourcePreviewBeanList
    )
}
