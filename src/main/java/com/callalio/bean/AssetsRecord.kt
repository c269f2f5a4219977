package com.callalio.bean

/**
 * 资产明细分页列表
 */
data class AssetsRecord(
    val result: List<AssetsRecordDetail> = emptyList()
)
