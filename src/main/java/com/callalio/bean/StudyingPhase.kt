/*
 * Serializable adapter entry holding optional banner and floor lists, both null by default.
 */
package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class StudyingPhase(
        val banner: List<CustomInfoBanner>? = null,
        val floors: List<Floor>? = null
) : Serializable, MultiItemEntity {
    /**
     * Every instance reports view type 0, whatever its contents.
     */
    override fun getItemType() = 0
}
