package com.callalio.bean

/** Response of the feature resources call; no field is read by the app. */
class FeatureResourcesBean
