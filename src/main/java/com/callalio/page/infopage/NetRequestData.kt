package com.callalio.page.infopage

import com.callalio.bean.AddAttentionBean

/**
 * Request bodies the info pages send.
 */
object NetRequestData {

    object CollectionData {
        /** The body that follows the organization [authorId] (attentionType 3) from page [source]. */
        fun attention(authorId: Int, source: Int): AddAttentionBean =
            AddAttentionBean(attentionType = 3, authorId = authorId, source = source)
    }
}
