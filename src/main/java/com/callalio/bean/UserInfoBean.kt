package com.callalio.bean

/** The logged-in user, also cached as JSON under "user_info". */
data class UserInfoBean(
    var userId: Long = 0,
    var userName: String = "",
    var mobile: String = "",
    var avatar: String = "",
    //会员状态 0: 普通会员 1: 高级会员 2: 已过期
    var status: Int = 0,
    var endTime: String? = null,
    var vipExpireDays: Int = 0,
    //用户类型 20: 机构
    var userType: Int = 0
)
