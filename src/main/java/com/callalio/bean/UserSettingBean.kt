package com.callalio.bean

import com.google.gson.annotations.SerializedName

/** The user's preferred stage, subject and textbook, cached as JSON under "user_setting". */
data class UserSettingBean(
    var stageId: Int = 0,
    var subjectId: Int = 0,
    @SerializedName("textbookId")
    var textBookId: Int = 0,
    var stageName: String = "",
    var subjectName: String = "",
    var textbook: TextBookBean? = null
) {
    /** Same value as [textBookId], under the name the server uses. */
    var textbookId: Int
        get() = textBookId
        set(value) {
            textBookId = value
        }
}
