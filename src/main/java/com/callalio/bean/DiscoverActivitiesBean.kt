package com.callalio.bean

/** Response of the discover activities call; no field is read by the app. */
class DiscoverActivitiesBean
