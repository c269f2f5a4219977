package com.callalio.page.infopage

import com.callalio.bean.AddAttentionBean

/**
 * Request bodies the info pages send.
 */
object NetRequestData {

    object CollectionData {
        /** The body that follows [authorId] with the given [attentionType]. */
        fun attention(authorId: Int, attentionType: Int): AddAttentionBean =
            AddAttentionBean(attentionType = attentionType, authorId = authorId)
    }
}
