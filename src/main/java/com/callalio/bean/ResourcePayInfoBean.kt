package com.callalio.bean

/** Response with the pay info of a document; no field is read by the app. */
class ResourcePayInfoBean
