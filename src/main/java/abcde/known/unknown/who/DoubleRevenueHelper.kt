package abcde.known.unknown.who

import android.content.Context
import com.velvera.session.module.builder.SessionLibBase
import com.velvera.session.module.builder.SessionLibManager

/** What follows a double-revenue sheet: the config is fetched again, as the installed apps may have changed. */
object DoubleRevenueHelper {
    @Suppress("UNUSED_PARAMETER")
    fun onFeatureResult(context: Context) {
        val base = SessionLibManager.sessionLibBaseInstance ?: return
        base.pendingState = null
        SessionLibBase.triggerDoubleRevenueIfNeeded(base)
    }
}
