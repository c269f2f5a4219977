package com.soldatix.training.bean

import java.io.Serializable

/** A purchasable item; sourceTypeNo "1" is the course, "2" the video or VIP. */
data class CommodityBean(
    val id: Long = 0,
    val name: String = "",
    val secondName: String = "",
    val price: String = "",
    val coverImgUrl1: String = "",
    val coverImgUrl2: String = "",
    val sourceTypeNo: String = ""
) : Serializable
