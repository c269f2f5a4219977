package com.callalio.bean

/** Response of the v2 organization list; no field is read by the app. */
class OrgListBean
