// Stand-ins for the rewards SDK's internals that the com.fentavio factories build: the registry,
// the state, the cache store and the dependencies they are built from.
package abcde.known.unknown.who

import android.content.SharedPreferences
import com.google.gson.Gson

class RewardsRegistry

class RewardsState

class RewardCacheStore(val storageManager: SharedPreferences, val json: Gson)

interface RewardsDependencies {
    val storageManager: SharedPreferences
    val serialization: Serialization

    fun interface Serialization {
        fun json(): Gson
    }
}
