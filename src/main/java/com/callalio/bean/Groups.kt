package com.callalio.bean

import java.io.Serializable

/** A group of paper versions with its title and tips. */
data class Groups(
    val groupTitle: String = "",
    val versions: List<Versions> = emptyList(),
    val tips: String = ""
) : Serializable
