package com.app.animals.hockey.application

import abcde.known.unknown.who.FilesManager
import abcde.known.unknown.who.FloatingViewEvent
import abcde.known.unknown.who.LaunchInitializer
import abcde.known.unknown.who.StartupInitializer
import abcde.known.unknown.who.SupportHelper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.work.PeriodicWorkRequest

import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.manager.OfferWallLibInitializer

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class Controller : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * With replay = 1 and DROP_OLDEST, only the latest event is kept. Emits never suspend, and
         * a new collector immediately receives the most recent event.
         */
        val eventFlow = MutableSharedFlow<FloatingViewEvent>(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        lateinit var instance: Controller
        var currentActivity: Activity? = null
        var workRequest: PeriodicWorkRequest? = null
        var isDisabled: Boolean = true
        val context: Context get() = instance
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onCreate() {
        super.onCreate()

        codeCacheDir.setReadOnly()

        registerActivityLifecycleCallbacks(this)

        // This must come before the calls below, because fetchAndStoreWhitelist reaches
        // Controller.instance through the native default context.
        instance = this
        StartupInitializer.init()
        OfferWallLibInitializer.init()
        SupportHelper.init()
        LaunchInitializer.init()
        NativeSecrets.fetchAndStoreWhitelist()
        // Runs on the Default dispatcher and may finish after onCreate returns. setFilesDir comes
        // before attach.
        GlobalScope.launch {
            FilesManager.setFilesDir(this@Controller.filesDir)
            FilesManager.attach(this@Controller)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing also records the activity, so currentActivity is the last one started or paused.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // A destroyed activity is no longer the current one.
        if (currentActivity === activity) currentActivity = null
    }
}
