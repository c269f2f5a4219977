package com.soldatix.training.enums

/** The training API's envelope codes. */
enum class BusinessCode(val value: Int) {
    SUCCESS(1200)
}
