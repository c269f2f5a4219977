package com.callalio.page.search

import com.google.gson.reflect.TypeToken

/**
 * description:字符串列表gson TypeToken
 */
class StringListTypeToken : TypeToken<List<String>>()
