package com.callalio.bean

/** The user's school; no field is read in this tree. */
class MineSchoolBean
