package com.callalio.bean

/** Request body for setting a new password with a verified key. */
data class ResetPasswordBody(val newPassword: String = "", val verifyKey: String = "")
