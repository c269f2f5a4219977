/*
 * A Serializable document detail. Most server fields are private and read through explicit
 * getters. The level-name and display-price getters map null to an empty string, while the others
 * pass null through. Only cashPrice, hasCollected and likes can change after parsing.
 */
package com.callalio.bean

import java.io.Serializable

/** 文档详情 */
data class DocumentInfoBean(
    val documentId: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val fileType: String = "",
    val fileExt: String = "",
    val fileCount: Int = 0,
    val pages: Int = 0,
    val fileSize: String? = null,
    private val pv: Int = 0,
    private val downloads: Int = 0,
    private val updateTime: String? = null,
    private val commercialLevel: String? = null,
    private val commercialLevelName: String? = null,
    private val displayPrice: String? = null,
    private var cashPrice: Double? = null,
    private val payInfo: PayInfo? = null,
    private val inTimePrice: InTimePrice? = null,
    val author: Author = Author(),
    var hasCollected: Boolean = false,
    var likes: Int = 0,
    val discussGoodCount: Int = 0,
    val paperMoreVersion: PaperMoreVersion? = null
) : Serializable {

    fun getPv(): Int = pv

    fun getDownloads(): Int = downloads

    /**
     * Unlike the level name, the update time keeps null when the server omits it.
     */
    fun getUpdateTime(): String? = updateTime

    fun getCommercialLevel(): String? = commercialLevel

    fun getCommercialLevelName(): String = commercialLevelName ?: ""

    /** The price text shown to VIP members, e.g. "VIP " + this. */
    fun getDisplayPrice(): String = displayPrice ?: ""

    fun getCashPrice(): Double? = cashPrice

    /**
     * This is the only setter among the private fields; it can overwrite the cash price or clear
     * it with null.
     */
    fun setCashPrice(cashPrice: Double?) {
        this.cashPrice = cashPrice
    }

    /**
     * Null when the server sends no pay info, so callers must check it before reading isFree.
     */
    fun getPayInfo(): PayInfo? = payInfo

    fun getInTimePrice(): InTimePrice? = inTimePrice

    /** Pay state of the document for the current user. */
    data class PayInfo(val isFree: Boolean = false) : Serializable

    /** The real-time price of the document. */
    data class InTimePrice(private val inTimePrice: Double = 0.0) : Serializable {
        /**
         * Returns 0.0 when the nested price field is absent.
         */
        fun getInTimePrice(): Double = inTimePrice
    }
}
