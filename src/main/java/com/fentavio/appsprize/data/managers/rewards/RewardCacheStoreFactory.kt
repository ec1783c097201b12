/*
 * Builds a new RewardCacheStore on each invoke from the held RewardsDependencies.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.RewardCacheStore
import abcde.known.unknown.who.RewardsDependencies

internal class RewardCacheStoreFactory(private val source: RewardsDependencies) : () -> RewardCacheStore {
    override fun invoke(): RewardCacheStore {
        // Both dependencies are read at call time rather than when the factory is constructed.
        return RewardCacheStore(source.storageManager, source.serialization.json())
    }
}
