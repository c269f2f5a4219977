package com.callalio.bean

/** Response with the document detail (v3); no field is read by the app. */
class ResourceInfoBean
