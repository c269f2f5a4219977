package com.callalio.page.dialog

/**
 * A filter dialog click listener to extend: every callback of FilterItemClickInterface is a no-op
 * until overridden.
 */
abstract class FilterItemClickAdapter : FilterItemClickInterface()
