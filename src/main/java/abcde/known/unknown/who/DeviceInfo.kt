package abcde.known.unknown.who

import com.app.animals.hockey.NativeSecrets

/** This device's id, the one the app registers with. */
object DeviceInfo {
    fun deviceId(): String = NativeSecrets.generateStableDeviceId()
}
