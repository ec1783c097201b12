package abcde.known.unknown.who

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract

/**
 * One launcher registered on [caller] (before it is created) whose result goes to the callback
 * given with each [launch].
 */
class ActivityResultHelper<I, O>(caller: ActivityResultCaller, contract: ActivityResultContract<I, O>) {
    private var onResult: ((O) -> Unit)? = null

    private val launcher = caller.registerForActivityResult(contract) { result ->
        onResult?.invoke(result)
        onResult = null
    }

    fun launch(input: I, onResult: (O) -> Unit) {
        this.onResult = onResult
        launcher.launch(input)
    }
}
