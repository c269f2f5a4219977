/*
 * Describes a jump target by name, type and params, as a Serializable object.
 */
package com.callalio.bean

import java.io.Serializable

data class FloorDetailBean(
    //跳转名称
    val name: String,
    //跳转参数
    val params: CustomInfoParams,
    //跳转类型,
    val targetType: Int
):Serializable
