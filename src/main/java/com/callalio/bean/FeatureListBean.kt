package com.callalio.bean

/** Response of the feature list call; no field is read by the app. */
class FeatureListBean
