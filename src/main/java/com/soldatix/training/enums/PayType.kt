package com.soldatix.training.enums

/** A course's pay type as the training API sends it (ALL = no filter in searches). */
enum class PayType(val id: Int) {
    ALL(0),
    FREE(1),
    PAY(2),
    NEW_TEACHER(3)
}
