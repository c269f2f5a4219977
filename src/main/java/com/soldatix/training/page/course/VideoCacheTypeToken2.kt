package com.soldatix.training.page.course

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.VideoCacheBean

//需要继承该类否则获取不到数据
class VideoCacheTypeToken2 internal constructor() : TypeToken<VideoCacheBean?>()
