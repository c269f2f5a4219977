package com.soldatix.training.bean

/**
 * 用户会员信息
 */
data class UserMemberInfoBean(
    var face: String = "",
    var nickname: String? = null,
    var vipStatus: Int = 0,
    var endTime: Long = 0,
    var userIamVipStatus: Int = 0,
    var userIamVipType: String? = null,
    var userIamVipEndTime: Long = 0
)
