/*
 * A second Gson TypeToken for VideoCacheBean, identical in effect to VideoCacheBeanTypeToken.
 */
package com.soldatix.training.page.course

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.VideoCacheBean

class VideoCacheTypeToken3 internal constructor() : TypeToken<VideoCacheBean>()
