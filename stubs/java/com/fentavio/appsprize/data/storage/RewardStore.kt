// Stand-in for the rewards SDK's store, built by StorageFactory.
package com.fentavio.appsprize.data.storage

import android.content.SharedPreferences
import com.google.gson.Gson

class RewardStore(val storageManager: SharedPreferences, val json: Gson)
