package com.callalio.bean

/**
 * 群组资源统计
 */
data class GroupResourceStats (
        /**
         * 资源总数
         */
        val totalCount: Int
)
