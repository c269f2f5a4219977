package com.callalio.util

/** The type token of a value of any type, for a JSON round trip into a bean. */
typealias AnyTypeToken = ObjectTypeToken
