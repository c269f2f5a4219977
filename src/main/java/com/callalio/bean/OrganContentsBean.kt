package com.callalio.bean

/** Response of the v3 organization aggregation; no field is read by the app. */
class OrganContentsBean
