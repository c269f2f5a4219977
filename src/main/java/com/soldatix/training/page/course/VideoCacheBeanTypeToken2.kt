/*
 * Captures VideoCacheBean as a Gson TypeToken subclass for type-based parsing.
 */
package com.soldatix.training.page.course

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.VideoCacheBean

class VideoCacheBeanTypeToken2 : TypeToken<VideoCacheBean>() {
}
