package com.velvera.session.module.manager

import abcde.known.unknown.who.CacheHelper
import android.content.Context
import android.content.Intent
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velvera.session.module.builder.SessionLibManager
import java.util.concurrent.TimeUnit

/**
 * Restarts the host app once its restart time has come (or when no time was set) and the app is
 * not in front, so that a session stopped by the daily limit can go on; the restart flag tells it
 * happened.
 */
class SessionLibAppRestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val cache = CacheHelper.instance ?: CacheHelper(applicationContext)
        val time = cache.getAppRestartTime()
        if ((time == null || time <= System.currentTimeMillis()) && !SessionLibManager.isAppInForeground()) {
            applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)?.let {
                applicationContext.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                cache.setAppRestartFlag(true)
                cache.setAppRestartScheduled(false)
                cache.setAppRestartTime(null)
            }
        }
        return Result.success()
    }

    companion object {
        /** Every appRestartDuration minutes, at least WorkManager's 15. */
        fun create(): PeriodicWorkRequest =
            PeriodicWorkRequestBuilder<SessionLibAppRestartWorker>(
                SessionLibManager.baseAppAppRestartDuration.coerceAtLeast(15), TimeUnit.MINUTES
            ).build()
    }
}
