/*
 * Singleton function object whose every invoke returns a newly constructed default RewardsState.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.RewardsState

internal object DefaultRewardsStateFactory : () -> RewardsState {
    override fun invoke(): RewardsState {
        return RewardsState()
    }
}
