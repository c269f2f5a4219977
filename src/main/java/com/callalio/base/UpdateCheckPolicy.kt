package com.callalio.base

import f.d.a.a.a.v

/**
 * Every override returns a constant and ignores any state or the info passed in.
 */
class UpdateCheckPolicy : v() {
    override fun a(): Boolean {
        return false
    }

    override fun a(info: f.d.a.a.c.b_2?): Boolean {
        return true
    }

    override fun b(): Boolean {
        return true
    }
}
