/*
 * Singleton no-argument function object; each invoke builds a new default-constructed
 * RewardsRegistry.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.RewardsRegistry

internal object DefaultRewardsRegistryFactory : () -> RewardsRegistry {
    override fun invoke(): RewardsRegistry {
        return RewardsRegistry()
    }
}
