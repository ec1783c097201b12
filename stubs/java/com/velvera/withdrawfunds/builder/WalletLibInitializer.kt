/*
 * Stand-in for the wallet (withdraw) library's entry point (com.velvera.withdrawfunds), which is
 * not available here: called members only. It records the user it was set up for and the face
 * checks reported to it.
 */
package com.velvera.withdrawfunds.builder

object WalletLibInitializer {
    var verifiedCount = 0
        private set
    var cancelledCount = 0
        private set

    fun onVerificationSuccess() {
        verifiedCount++
    }

    fun onVerificationCancelled() {
        cancelledCount++
    }

    /** Setting up the wallet for a user (the library's own short names). */
    object a_4 {
        var userId: String? = null
            private set

        fun Y(userId: String, packageName: String, deviceId: String) {
            this.userId = userId
        }
    }
}
