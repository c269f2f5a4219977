/*
 * Holds app-wide settings: key names for stored history and caches, a mutable dialog flag, H5 page
 * addresses built from one base address, three product codes and a sample video address. The base
 * address is chosen once, the first time the object is used, and the page addresses are built from
 * it at the same time.
 */
package com.soldatix.training.util

import com.callalio.util.Constants

object AppConfig {

    const val HISTORY_KEY_WORDS_KEY = "t_history_keywords_json" //历史搜索关键字

    const val VIDEO_CACHE_KEY = "t_video_cache"

    /**
     * Unlike the keys around it, this is a var, so any caller can change it and every reader of
     * the object sees the change.
     */
    var VIDEO_SHOW_LEVEL_DIALOG: Boolean = false

    const val FILE_CACHE_KEY = "t_file_cache"

    const val COURSE_CACHE_KEY = "t_course_cache"

    /**
     * If Constants.serverUrl gives the same result for both addresses, the pages use the web-test
     * host, otherwise the web host.
     */
    private val baseUrl = if (Constants.serverUrl("http://test.example") == Constants.serverUrl("http://gateway.example/train/")) {
        Constants.serverUrl("http://web-test.example")
    } else {
        Constants.serverUrl("http://web.example")
    }

    val APPLY_SCHOOL_URL: String = "$baseUrl/h5/applyschool.html" //学校申请页
    val INVITE_FRIEND_URL: String = "$baseUrl/h5/invitefriend.html" //邀请好友
    val INVITE_RECORD_URL: String = "$baseUrl/h5/inviterecord.html" //邀请记录

    val FIRST_PRODUCT_CODE: String = "S00000002-100020"
    val SECOND_PRODUCT_CODE: String = "S00000002-100030"
    val THIRD_PRODUCT_CODE: String = "S00000002-100040"

    //demo 视频地址
    val SAMPLE_VIDEO_URL =
        Constants.serverUrl("http://img.example/modelfile/yx_public1.mp4")
}
