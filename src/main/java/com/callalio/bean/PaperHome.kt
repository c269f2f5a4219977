package com.callalio.bean

/** Response of the v2 paper aggregation; no field is read by the app. */
class PaperHome
