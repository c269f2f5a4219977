package com.callalio.bean

/** Result of sending an SMS code; codeKey identifies the code when it is verified. */
data class SmsResultBean(val codeKey: String = "")
