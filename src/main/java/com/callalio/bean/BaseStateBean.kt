package com.callalio.bean

/**
 * 操作结果状态，userAction 为后续要执行的动作
 */
data class BaseStateBean(
    val status: Boolean = false,
    val userAction: String = ""
) {
    fun isSucceed(): Boolean = status
}
