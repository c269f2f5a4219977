package com.callalio.page.infopage

/**
 * Link target types (link.targetType) the info pages pass on.
 */
object TargetType {
    /** An organization's page. */
    const val Organization = 81
}
