package com.velvera.session.module.ui.earning.model

/**
 * A reward waiting for face verification: the order it belongs to, and the texts the host shows
 * in its verification dialog.
 */
data class SessionLibPendingRewardData(
    val pendingAmount: String? = null,
    val pendingCoin: String? = null,
    val claimOrderId: String? = null,
    val earnOrderId: String? = null,
    val claimPoint: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val reward: String? = null,
)
