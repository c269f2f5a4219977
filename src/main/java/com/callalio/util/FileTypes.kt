/*
 * Maps file type keys to drawable resource IDs for several UI places (selectable resource icons,
 * mini icons, exam images) and maps numeric pay types to icons. Every lookup is an exact,
 * case-sensitive `when` match on the key, so "PDF" or "Word" fall through to the unknown or
 * default drawable. The lookup tables do not accept the same keys: the resource and mini icon
 * lookups also take "media" for video and "mp3" for audio, while only the exam image lookup knows
 * `jpgType`. Unmatched keys never throw; they return a fallback drawable.
 */
package com.callalio.util

import com.soldatix.client.R

object FileTypes {
    //文件类型
    const val wordType = "word"
    const val excelType = "excel"
    const val pptType = "ppt"
    const val videoType = "video"
    const val audioType = "audio"
    const val jpgType = "jpg"
    const val gifType = "gif"
    const val pdfType = "pdf"
    const val compressType = "compress"

    /**
     * With `selected` false, each known type returns its "_unselected" variant; unknown types
     * return `icon_resource_unknown` in both states. For example ("pdf", false) gives
     * `icon_resource_pdf_unselected`, and ("txt", true) gives `icon_resource_unknown`.
     */
    fun getResourceIcon(fileType: String,selected: Boolean): Int {
        return when (fileType) {
            pptType -> if (selected) R.drawable.icon_resource_ppt else R.drawable.icon_resource_ppt_unselected
            videoType, "media" -> if (selected) R.drawable.icon_resource_video else R.drawable.icon_resource_video_unselected
            audioType, "mp3" -> if (selected) R.drawable.icon_resource_audio else R.drawable.icon_resource_audio_unselected
            gifType -> if (selected) R.drawable.icon_resource_gif else R.drawable.icon_resource_gif_unselected
            pdfType -> if (selected) R.drawable.icon_resource_pdf else R.drawable.icon_resource_pdf_unselected
            wordType -> if (selected) R.drawable.icon_resource_word else R.drawable.icon_resource_word_unselected
            compressType -> if (selected) R.drawable.icon_resource_compress else R.drawable.icon_resource_compress_unselected
            excelType -> if (selected) R.drawable.icon_resource_excel else R.drawable.icon_resource_excel_unselected
            else -> R.drawable.icon_resource_unknown
        }
    }

    fun getMiniIcon(fileType: String): Int {
        return when (fileType) {
            pptType -> R.drawable.icon_mini_ppt
            videoType, "media" -> R.drawable.icon_mini_video
            audioType, "mp3" -> R.drawable.icon_mini_audio
            gifType -> R.drawable.icon_mini_gif
            pdfType -> R.drawable.icon_mini_pdf
            wordType -> R.drawable.icon_mini_word
            compressType -> R.drawable.icon_mini_compress
            excelType -> R.drawable.icon_mini_excel
            else -> R.drawable.icon_mini_unknown
        }
    }

    /**
     * No "media" or "mp3" alias here, so those keys give `img_primary_exam_default`; "jpg" is the
     * only lookup in this object that has its own drawable.
     */
    fun getPrimaryExamImage(fileType: String): Int {
        return when (fileType) {
            pptType -> R.drawable.img_primary_exam_ppt
            videoType -> R.drawable.img_primary_exam_video
            audioType -> R.drawable.img_primary_exam_audio
            jpgType -> R.drawable.img_primary_exam_jpg
            gifType -> R.drawable.img_primary_exam_gif
            pdfType -> R.drawable.img_primary_exam_pdf
            wordType -> R.drawable.img_primary_exam_word
            compressType -> R.drawable.img_primary_exam_compress
            excelType -> R.drawable.img_primary_exam_excel
            else -> R.drawable.img_primary_exam_default
        }
    }

    /**
     * Only ppt, word, excel and pdf count as documents; compress, media, image and unknown keys
     * return false.
     */
    fun isDocumentType(fileType: String): Boolean {
        return when(fileType) {
            pptType, wordType, excelType, pdfType -> true
            else -> false
        }
    }

    /**
     * Gives the same drawables as the selected state of the two-argument overload, e.g. "mp3"
     * gives `icon_resource_audio`.
     */
    fun getResourceIcon(fileType: String): Int{
        return when (fileType) {
            pptType -> R.drawable.icon_resource_ppt
            videoType, "media" -> R.drawable.icon_resource_video
            audioType, "mp3" -> R.drawable.icon_resource_audio
            gifType -> R.drawable.icon_resource_gif
            pdfType -> R.drawable.icon_resource_pdf
            wordType -> R.drawable.icon_resource_word
            compressType -> R.drawable.icon_resource_compress
            excelType -> R.drawable.icon_resource_excel
            else -> R.drawable.icon_resource_unknown
        }
    }

    /**
     * Pay types 10 and 11 share one icon; any code not listed, including 0 and negatives, falls
     * back to `icon_resource_unknown`.
     */
    fun getSharePayIcon(payType: Int) = when (payType) {
        10, 11 -> R.drawable.icon_share_money
        22 -> R.drawable.icon_pay_alipay
        21 -> R.drawable.icon_pay_wechat
        1 -> R.drawable.icon_normal_point
        2 -> R.drawable.icon_senior_point
        3 -> R.drawable.icon_save_money
        4 -> R.drawable.icon_study_money
        5 -> R.drawable.icon_month_member
        6 -> R.drawable.icon_download_voucher
        else -> R.drawable.icon_resource_unknown
    }
}
