/*
 * Runnable that calls refreshFocus() on its VerificationView each time it runs.
 */
package com.callalio.view

internal class VerificationRunnable(private val verificationView: VerificationView) : Runnable {
    override fun run() {
        verificationView.refreshFocus()
    }
}
