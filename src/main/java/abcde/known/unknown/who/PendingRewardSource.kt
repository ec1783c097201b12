package abcde.known.unknown.who

/** A reward the monetization library holds back until the user's face is verified. */
data class PendingRewardSource(
    val pendingAmount: String? = null,
    val pendingCoin: String? = null,
    val claimOrderId: String? = null,
    val earnOrderId: String? = null,
    val claimPoint: String? = null,
)
