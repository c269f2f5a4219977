package com.callalio.bean

/** Response of the v3 collect/praise calls; no field is read by the app. */
class CollectResponseBean
