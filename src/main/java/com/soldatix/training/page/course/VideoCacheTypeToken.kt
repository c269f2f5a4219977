/*
 * A named TypeToken subclass that lets Gson parse JSON as VideoCacheBean.
 */
package com.soldatix.training.page.course

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.VideoCacheBean

class VideoCacheTypeToken : TypeToken<VideoCacheBean>()
