/*
 * Extends the base fragment with a one-time setup of a periodic WorkManager job. When the shared
 * library instance holds no request, it clears the cache's restart flag, then creates and stores a
 * request. It enqueues that request under a fixed unique name and observes its state for as long
 * as the fragment's lifecycle allows. The stored request acts as the guard, so later calls do
 * nothing until cancelAppRestartWorker sets it back to null.
 */
package com.velvera.session.module.shared.base.viewbase

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo

import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.manager.SessionLibAppRestartWorker

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal fun SessionLibBaseFragment.registerAppRestartScheduler() {
    MainScope().launch {
        // A null request is the only case that schedules work. If the shared instance itself is
        // null, this check is still true, but the assignment is skipped and the elvis return below
        // ends the coroutine.
        if (SessionLibManager.sessionLibBaseInstance?.periodicWorkRequest == null) {
            SessionLibManager.currentCacheHelper?.setAppRestartFlag(false)
            SessionLibManager.sessionLibBaseInstance?.periodicWorkRequest =
                SessionLibAppRestartWorker.create()

            val requestId = SessionLibManager.sessionLibBaseInstance?.periodicWorkRequest ?: return@launch
            // With KEEP, an unfinished job already enqueued under this name stays in place and
            // this request is not added. workManager is set only in onCreateView, so nothing is
            // enqueued or observed before then.
            workManager?.enqueueUniquePeriodicWork(
                "AppRestartWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                requestId
            )

            // The fragment is the lifecycle owner, so updates are delivered only while it is
            // active and the observer is removed when it is destroyed.
            workManager?.getWorkInfoByIdLiveData(requestId.id)?.observe(
                this@registerAppRestartScheduler
            ) { workInfo ->
                workInfo ?: return@observe

                // Only the logging flag is read in each branch; nothing is written out
                when (workInfo.state) {
                    // A job waiting for its next period and a cancelled job both reset the restart
                    // flag to false. RUNNING and every other state leave the flag unchanged.
                    WorkInfo.State.ENQUEUED -> {
                        SessionLibManager.baseAppIsLogEnabled
                        SessionLibManager.currentCacheHelper?.setAppRestartFlag(false)
                    }

                    WorkInfo.State.RUNNING -> {
                        SessionLibManager.baseAppIsLogEnabled
                    }

                    WorkInfo.State.CANCELLED -> {
                        SessionLibManager.baseAppIsLogEnabled
                        SessionLibManager.currentCacheHelper?.setAppRestartFlag(false)
                    }

                    else -> {
                        val status = workInfo.state.toString()
                        SessionLibManager.baseAppIsLogEnabled
                    }
                }
            }
        }
    }
}
