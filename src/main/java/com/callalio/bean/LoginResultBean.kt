package com.callalio.bean

/** Result of exchanging a ticket; no field is read in this tree. */
class LoginResultBean
