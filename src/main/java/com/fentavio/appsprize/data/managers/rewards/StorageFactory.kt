/*
 * Creates a new RewardStore from the held RewardsDependencies each time it is invoked.
 */
package com.fentavio.appsprize.data.managers.rewards

import abcde.known.unknown.who.RewardsDependencies
import com.fentavio.appsprize.data.storage.RewardStore

internal class StorageFactory(private val source: RewardsDependencies) : () -> RewardStore {
    override fun invoke(): RewardStore {
        // Takes the storage manager and json() output the same way RewardCacheStoreFactory does.
        return RewardStore(source.storageManager, source.serialization.json())
    }
}
