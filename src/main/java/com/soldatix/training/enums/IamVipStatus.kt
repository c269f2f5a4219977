package com.soldatix.training.enums

/** Whether the user holds the "I am VIP" training membership (UserMemberInfoBean.userIamVipStatus). */
enum class IamVipStatus(val id: Int) {
    IS_IAM_VIP(1)
}
