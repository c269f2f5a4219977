/*
 * Wraps a result as a success flag, an optional error and optional typed data.
 */
package com.callalio.bean

data class RetrofitBaseBean<T>(var isSuccess: Boolean = false, var errorBean: ErrorBean? = null, var data: T? = null)
