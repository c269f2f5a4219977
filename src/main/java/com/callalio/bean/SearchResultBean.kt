package com.callalio.bean

/** Result of the older aggregate search; no field is read. */
class SearchResultBean
