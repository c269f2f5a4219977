package com.callalio.base

import com.callalio.util.b.OriginUrlSource
import java.io.IOException

class ProxySourceFactory(config: c.k.a.a.c_2.a_2) : c.k.a.a.c_2.b_2(config) {
    @Throws(IOException::class)
    override fun a(originUrl: String): c.k.a.a.b_2 {
        return OriginUrlSource(originUrl)
    }
}
