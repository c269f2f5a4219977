package com.callalio.bean

/** Response with the real-time price of a document; no field is read by the app. */
class ResourceCashBean
