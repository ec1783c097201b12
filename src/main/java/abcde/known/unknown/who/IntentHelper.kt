package abcde.known.unknown.who

import android.content.Intent
import android.util.Log

/** Notes how an activity was opened (action and link). */
object IntentHelper {
    fun handle(intent: Intent?) {
        if (intent?.data != null) Log.d("IntentHelper", "${intent.action} ${intent.data}")
    }
}
