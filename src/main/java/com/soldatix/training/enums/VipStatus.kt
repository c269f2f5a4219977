package com.soldatix.training.enums

/** Training VIP state of the user (UserMemberInfoBean.vipStatus). */
enum class VipStatus(val id: Int) {
    NOT_VIP(0),
    IS_VIP(1),
    VIP_EXPIRED(2)
}
