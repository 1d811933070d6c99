/* Stand-in for the game's native library (libgame.so): the game and engine are not rebuilt.
 * Each native that PlatformTencent calls writes one android.util.Log.i line, tag "game",
 * message its own name, as the game's own log would. */
#include <jni.h>

static void log_line(JNIEnv *env, const char *name)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_solmera_ssl_platform_PlatformTencent_LoginTencentSuccess(JNIEnv *env, jclass cls)
{
    log_line(env, "LoginTencentSuccess");
}

JNIEXPORT void JNICALL Java_com_solmera_ssl_platform_PlatformTencent_LoginTencentFailed(JNIEnv *env, jclass cls)
{
    log_line(env, "LoginTencentFailed");
}

JNIEXPORT void JNICALL Java_com_solmera_ssl_platform_PlatformTencent_PayTencentSuccess(JNIEnv *env, jclass cls)
{
    log_line(env, "PayTencentSuccess");
}
