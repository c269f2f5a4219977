/*
 * Builds a fresh RecommendDocumentAdapter on each invoke. It uses the item_recommend_resource
 * layout and the activity's current docRecommendList.
 */
package com.callalio.page.resource

import com.soldatix.client.R

internal class RecommendAdapterFactory(private val activity: ResourceActivity) :
    Function0<RecommendDocumentAdapter> {
    override fun invoke(): RecommendDocumentAdapter = RecommendDocumentAdapter(
        factory = this,
        layoutResId = R.layout.item_recommend_resource,
        data = activity.docRecommendList
    )
}
