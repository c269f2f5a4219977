package com.callalio.bean

/** A configured search word, with the link it may open instead of a search. */
data class SearchKeyword(
    val keyword: String = "",
    val link: Link? = null
)
