package com.soldatix.training.bean

/**
 * 用户会员信息（字段未被读取）
 */
class TrainingUserInfoBean
