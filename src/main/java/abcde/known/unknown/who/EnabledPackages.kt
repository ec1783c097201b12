package abcde.known.unknown.who

import android.app.Activity

/** The installed, enabled apps' package names; false and an empty list when they can't be read. */
fun getEnabledPackageNames(context: Activity): Pair<Boolean, List<String>> = try {
    true to context.packageManager.getInstalledApplications(0).filter { it.enabled }.map { it.packageName }
} catch (e: Exception) {
    false to emptyList()
}
