/* Stand-in for the offer-wall library's pending-reward dialog texts (see OfferwallLibBuilder in stubs/java). */
package abcde.known.unknown.who

data class VerificationDialogData(val title: String, val subTitle: String, val description: String, val reward: String)
