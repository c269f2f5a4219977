package com.callalio.bean

/** Response of the custom label info call; no field is read by the app. */
class CustomInfoBean
