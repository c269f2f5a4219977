package com.callalio.bean

/** Exam aggregation page; no field is read in this tree. */
class KaoContentsBean
