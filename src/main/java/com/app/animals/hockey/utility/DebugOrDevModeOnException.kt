package com.app.animals.hockey.utility

import java.io.IOException

/**
 * Thrown by the app's HTTP client when USB debugging or developer options are on for a device
 * that is not whitelisted; the call then fails as a security error (499).
 */
class DebugOrDevModeOnException : IOException("Debugging or developer mode is enabled")
