package com.callalio.bean

/** A monthly charge option; no field is read in this tree. */
class MonthChargeBean
