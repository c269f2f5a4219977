package com.callalio.bean

/** "See all" entry of a discover section; no field is read. */
class SeeAll
