package com.callalio.entity

/**
 * One file of a download list: its task id, address and local path, list labels (tag is the title,
 * num / dowLoadNum the counts shown), its read and selection state, and whether its start waits for
 * a timer (needSchedule).
 */
class DownloadItem(
    var id: Long = 0,
    var url: String = "",
    var savePath: String = "",
    var tag: String = "",
    var fileType: String = "",
    var num: String = "",
    var dowLoadNum: String = "",
    var hasRead: Boolean = false,
    var isSelect: Boolean = false,
    var needSchedule: Boolean = false
)
