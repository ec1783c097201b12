package com.velvera.session.module.shared.base.viewbase

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo

import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.manager.SessionLibAppRestartWorker

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * workManager must already be set by onCreateView; otherwise a request is stored but never
 * enqueued.
 */
internal fun SessionLibBaseFragment.registerAppRestartScheduler() {
    MainScope().launch {
        // A stored request means scheduling already happened in this process;
        // cancelAppRestartWorker clears it.
        if (SessionLibManager.getSessionLibBaseInstance()?.periodicWorkRequest == null) {
            SessionLibManager.getLocalCacheHelper()?.setAppRestartFlag(false)
            SessionLibManager.getSessionLibBaseInstance()?.periodicWorkRequest =
                SessionLibAppRestartWorker.create()

            val requestId = SessionLibManager.getSessionLibBaseInstance()?.periodicWorkRequest ?: return@launch
            // KEEP leaves an existing "AppRestartWorker" in place instead of replacing it.
            workManager?.enqueueUniquePeriodicWork(
                "AppRestartWorker",
                ExistingPeriodicWorkPolicy.KEEP,
                requestId
            )

            // The fragment, not its view, is the lifecycle owner, so observing lasts until the
            // fragment is destroyed.
            workManager?.getWorkInfoByIdLiveData(requestId.id)?.observe(
                this@registerAppRestartScheduler
            ) { workInfo ->
                workInfo ?: return@observe

                // Only the logging flag is read in each branch; nothing is written out
                when (workInfo.state) {
                    WorkInfo.State.ENQUEUED -> {
                        SessionLibManager.getBaseAppIsLogEnabled()
                        // The restart flag is reset whenever the work is waiting for its next run
                        // or has been cancelled.
                        SessionLibManager.getLocalCacheHelper()?.setAppRestartFlag(false)
                    }

                    WorkInfo.State.RUNNING -> {
                        SessionLibManager.getBaseAppIsLogEnabled()
                    }

                    WorkInfo.State.CANCELLED -> {
                        SessionLibManager.getBaseAppIsLogEnabled()
                        SessionLibManager.getLocalCacheHelper()?.setAppRestartFlag(false)
                    }

                    else -> {
                        val status = workInfo.state.toString()
                        SessionLibManager.getBaseAppIsLogEnabled()
                    }
                }
            }
        }
    }
}
