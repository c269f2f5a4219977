package com.callalio.bean

/** One senior-membership payment option; no field is read. */
class SeniorChargeBean
