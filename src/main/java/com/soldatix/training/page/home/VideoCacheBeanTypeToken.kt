/*
 * Gives Gson a concrete VideoCacheBean type for parsing cached JSON.
 */
package com.soldatix.training.page.home

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.VideoCacheBean

class VideoCacheBeanTypeToken: TypeToken<VideoCacheBean>() {
    //由于泛型在Java中存在类型擦除的问题，所以此处使用一个单独的类，避免上下文中泛型的擦除
    //无法获取到正确的类型数据
}
