package com.soldatix.training.bean

/**
 * 直播观看地址（字段未被读取）
 */
class WatchLinkBean
