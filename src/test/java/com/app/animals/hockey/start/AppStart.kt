package com.app.animals.hockey.start

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.R
import com.app.animals.hockey.TestBackend
import com.app.animals.hockey.TestBackend.awaitUntil
import com.app.animals.hockey.ui.home.HomeActivity
import localserver.LocalServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test suite): the local server is started and the
 * native stand-in pointed at it, the app boots from its launcher intent for a returning player,
 * the landing flow runs to Home, the destinations passed and the fetched whitelist are printed and
 * a picture of the screen is saved under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        /** Before the app is created, so that Controller's whitelist fetch reaches the server. */
        @BeforeClass @JvmStatic fun server() { println("Local server at ${TestBackend.server.url}") }
    }

    @Test
    fun start() {
        // A returning player: the server knows this device, with a country, so landing leads home.
        TestBackend.server.users["player"] = LocalServer.StoredUser("player", NativeSecrets.generateStableDeviceId(), "Player", null, "DE")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric installs no manifest provider; as the system does on a phone, the manifest's
        // start-up provider is created, and its meta-data initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        check(WorkManager.isInitialized())
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val navController = activity.findNavController(R.id.nav_host_fragment)
        navController.addOnDestinationChangedListener { _, destination, _ -> println("Destination: ${destination.displayName}") }
        awaitUntil { navController.currentDestination?.id == R.id.homeFragment }
        awaitUntil { TestBackend.server.received.any { it.first == "app/fetchDoubleRevenueConfig" } }
        val whitelist = File(context.filesDir, "whitelist.txt")
        awaitUntil { whitelist.exists() }
        whitelist.readLines().forEach { println("Whitelist: $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }
}
