package com.app.animals.hockey.shared.base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * One registered launcher whose result goes to the callback given with each [launch], so a
 * result can be handled where the request is made.
 */
class BetterActivityResult<I, O> private constructor(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {
    private var onResult: ((O) -> Unit)? = null

    private val launcher: ActivityResultLauncher<I> = caller.registerForActivityResult(contract) { result ->
        onResult?.invoke(result)
        onResult = null
    }

    fun launch(input: I, onResult: (O) -> Unit) {
        this.onResult = onResult
        launcher.launch(input)
    }

    companion object {
        /**
         * Must be called before the caller reaches STARTED (in onCreate).
         */
        fun registerActivityForResult(caller: ActivityResultCaller): BetterActivityResult<Intent, ActivityResult> =
            BetterActivityResult(caller, ActivityResultContracts.StartActivityForResult())
    }
}
