package com.soldatix.training.bean

/**
 * 直播课时信息
 */
class LivePeriod
