package com.soldatix.training.bean

/**
 * 直播观看上报请求体（本工程中未构造）
 */
class WatchReportBean
