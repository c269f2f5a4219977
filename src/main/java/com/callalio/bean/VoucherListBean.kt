package com.callalio.bean

/** A page of vouchers. */
data class VoucherListBean(
    val result: List<VoucherBean>? = null,
    val totalPage: Int? = null
)
