package com.soldatix.training.bean

/**
 * 首页模块显示的最小单元
 */
interface HomeItemData
