/*
 * Stand-in for the game's native side (the library the engine loads): it implements the native
 * methods that the Java bridges call back and logs each call with its arguments through
 * android.util.Log under the tag "NativeSide", so that a run can read what reached native code.
 */
#include <jni.h>
#include <stdio.h>

static void LogCall(JNIEnv *env, const char *call, jstring first, jstring second)
{
    char message[1024];
    const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : NULL;
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;
    snprintf(message, sizeof message, "%s%s%s%s%s", call, a ? " " : "", a ? a : "", b ? " " : "", b ? b : "");
    if (a) (*env)->ReleaseStringUTFChars(env, first, a);
    if (b) (*env)->ReleaseStringUTFChars(env, second, b);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "NativeSide"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_lanvavan_AdsAdMob_AdsAdMobHandler_OnAdChangeEvent(JNIEnv *env, jclass cls, jstring name, jstring event)
{
    LogCall(env, "OnAdChangeEvent", name, event);
}

JNIEXPORT void JNICALL Java_com_lanvavan_NetworkDetails_NetworkInfo_OnConnectivityEventJniCallback(JNIEnv *env, jclass cls)
{
    LogCall(env, "OnConnectivityEventJniCallback", NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_lanvavan_Notifications_AndroidNotification_SetRemoteNotificationToken(JNIEnv *env, jclass cls, jstring token)
{
    LogCall(env, "SetRemoteNotificationToken", token, NULL);
}

JNIEXPORT void JNICALL Java_com_lanvavan_Notifications_AndroidNotification_OnRemoteNotification(JNIEnv *env, jclass cls, jstring name, jstring data)
{
    LogCall(env, "OnRemoteNotification", name, data);
}
