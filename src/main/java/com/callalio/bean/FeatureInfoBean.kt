package com.callalio.bean

/** Response of the feature info call; no field is read by the app. */
class FeatureInfoBean
