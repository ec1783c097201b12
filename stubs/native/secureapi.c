/*
 * Stand-in for the native library "secureapi" behind com.app.animals.hockey.NativeSecrets.
 * Not the maker's library: it holds no address and no key of its own.
 *
 * Addresses: the base address comes from the system property "secureapi.url", else the
 * environment variable SECUREAPI_URL (e.g. http://127.0.0.1:8080/, the local server in
 * stubs/server); each back end is a path under it: app/, general/, notification/, whitelist.
 * Without the setting the addresses are empty. Key: property "secureapi.key", else SECUREAPI_KEY.
 * Tamper checks are small real checks of this process and machine; a positive root, Frida or
 * debugger check reports itself through NativeSecrets.onTamperingDetected().
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static void setting(JNIEnv *env, const char *property, const char *variable, char *out, size_t size) {
    out[0] = 0;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(out, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
    if (out[0] == 0 && getenv(variable) != NULL) snprintf(out, size, "%s", getenv(variable));
}

static jstring address(JNIEnv *env, const char *path) {
    char base[1024], url[1200];
    setting(env, "secureapi.url", "SECUREAPI_URL", base, sizeof base);
    if (base[0] == 0) return (*env)->NewStringUTF(env, "");
    size_t n = strlen(base);
    snprintf(url, sizeof url, "%s%s%s", base, base[n - 1] == '/' ? "" : "/", path);
    return (*env)->NewStringUTF(env, url);
}

static jboolean report(JNIEnv *env, jboolean detected) {
    if (detected) {
        jclass secrets = (*env)->FindClass(env, "com/app/animals/hockey/NativeSecrets");
        jmethodID callback = (*env)->GetStaticMethodID(env, secrets, "onTamperingDetected", "()V");
        (*env)->CallStaticVoidMethod(env, secrets, callback);
    }
    return detected;
}

/* true when the file holds the text (line by line when whole_line is set) */
static int file_contains(const char *file, const char *text, int whole_line) {
    FILE *f = fopen(file, "r");
    char line[4096];
    int found = 0;
    if (f == NULL) return 0;
    while (!found && fgets(line, sizeof line, f) != NULL) {
        if (whole_line) {
            line[strcspn(line, "\r\n")] = 0;
            found = strcmp(line, text) == 0;
        } else {
            found = strstr(line, text) != NULL;
        }
    }
    fclose(f);
    return found;
}

JNIEXPORT jstring JNICALL Java_com_app_animals_hockey_NativeSecrets_getServerUrl(JNIEnv *env, jobject self, jobject context) {
    return address(env, "app/");
}

JNIEXPORT jstring JNICALL Java_com_app_animals_hockey_NativeSecrets_getGeneralUrl(JNIEnv *env, jobject self, jobject context) {
    return address(env, "general/");
}

JNIEXPORT jstring JNICALL Java_com_app_animals_hockey_NativeSecrets_getNotificationUrl(JNIEnv *env, jobject self, jobject context) {
    return address(env, "notification/");
}

JNIEXPORT jstring JNICALL Java_com_app_animals_hockey_NativeSecrets_getDeviceWhiteList(JNIEnv *env, jobject self, jobject context) {
    return address(env, "whitelist");
}

JNIEXPORT jstring JNICALL Java_com_app_animals_hockey_NativeSecrets_getDecryptKey(JNIEnv *env, jobject self, jobject context) {
    char key[256];
    setting(env, "secureapi.key", "SECUREAPI_KEY", key, sizeof key);
    return (*env)->NewStringUTF(env, key);
}

JNIEXPORT jboolean JNICALL Java_com_app_animals_hockey_NativeSecrets_isDeviceRooted(JNIEnv *env, jobject self, jobject context) {
    return report(env, access("/system/bin/su", F_OK) == 0 || access("/system/xbin/su", F_OK) == 0);
}

JNIEXPORT jboolean JNICALL Java_com_app_animals_hockey_NativeSecrets_isFridaRunning(JNIEnv *env, jobject self, jobject context) {
    return report(env, file_contains("/proc/self/maps", "frida", 0));
}

JNIEXPORT jboolean JNICALL Java_com_app_animals_hockey_NativeSecrets_isDebuggerAttached(JNIEnv *env, jobject self, jobject context) {
    return report(env, !file_contains("/proc/self/status", "TracerPid:\t0", 1) && access("/proc/self/status", F_OK) == 0);
}

/* Developer options or USB debugging switched on (Settings.Global), unless the device id is one
 * of the whitelisted ones in filesDir/whitelist.txt. */
JNIEXPORT jboolean JNICALL Java_com_app_animals_hockey_NativeSecrets_isAdbOrDevModeEnabled(JNIEnv *env, jobject self, jobject context, jstring deviceId) {
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jobject resolver = (*env)->CallObjectMethod(env, context,
        (*env)->GetMethodID(env, contextClass, "getContentResolver", "()Landroid/content/ContentResolver;"));
    jclass global = (*env)->FindClass(env, "android/provider/Settings$Global");
    jmethodID getInt = (*env)->GetStaticMethodID(env, global, "getInt", "(Landroid/content/ContentResolver;Ljava/lang/String;I)I");
    jint adb = (*env)->CallStaticIntMethod(env, global, getInt, resolver, (*env)->NewStringUTF(env, "adb_enabled"), 0);
    jint dev = (*env)->CallStaticIntMethod(env, global, getInt, resolver, (*env)->NewStringUTF(env, "development_settings_enabled"), 0);
    if (adb == 0 && dev == 0) return JNI_FALSE;
    if (deviceId == NULL) return JNI_TRUE;

    jobject dir = (*env)->CallObjectMethod(env, context,
        (*env)->GetMethodID(env, contextClass, "getFilesDir", "()Ljava/io/File;"));
    jstring path = (jstring)(*env)->CallObjectMethod(env, dir,
        (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dir), "getAbsolutePath", "()Ljava/lang/String;"));
    const char *dirChars = (*env)->GetStringUTFChars(env, path, NULL);
    const char *idChars = (*env)->GetStringUTFChars(env, deviceId, NULL);
    char file[2048];
    snprintf(file, sizeof file, "%s/whitelist.txt", dirChars);
    int whitelisted = file_contains(file, idChars, 1);
    (*env)->ReleaseStringUTFChars(env, deviceId, idChars);
    (*env)->ReleaseStringUTFChars(env, path, dirChars);
    return whitelisted ? JNI_FALSE : JNI_TRUE;
}
