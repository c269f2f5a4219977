package com.callalio.bean

/** Response of the discover activities call: the activity pop-ups to show, in order. */
class DiscoverActivitiesBean(
    val dialogs: MutableList<DiscoverActivitiesDialog> = mutableListOf()
)
