package com.callalio.bean

/** One page of thematic subjects; no field is read. */
class SubjectListBean
