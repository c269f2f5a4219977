/*
 * IUserLoggerInterface implementation whose log discards every message.
 */
package com.callalio.page.main

import com.igexin.sdk.IUserLoggerInterface

object NoOpPushLogger : IUserLoggerInterface {

    override fun log(string: String) {}

}
