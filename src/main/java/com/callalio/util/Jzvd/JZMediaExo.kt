package com.callalio.util.Jzvd

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * Media interface set on the resource players (setMediaInterface). Plays through the platform
 * MediaPlayer of JiaoZi's JZMediaSystem; JiaoZi creates it by reflection with the player.
 */
class JZMediaExo(jzvd: Jzvd) : JZMediaSystem(jzvd)
