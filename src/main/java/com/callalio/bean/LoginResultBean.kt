package com.callalio.bean

/** Result of a login: the ticket that later requests carry. */
data class LoginResultBean(val ticket: String = "")
