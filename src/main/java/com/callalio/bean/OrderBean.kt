package com.callalio.bean

/** An order; no field is read in this tree. */
class OrderBean
