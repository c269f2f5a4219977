package com.callalio.bean

/** Response with the features and subjects containing a document; no field is read by the app. */
class ResourceFeatureBean
