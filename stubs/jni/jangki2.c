/*
 * Stand-in for the native game engine libjangki2, which is not rebuilt here.
 * Every native method of C, MonoGLSurfaceView and MonoRenderer logs its call through
 * android.util.Log (tag "jangki2") as the method's name followed by its arguments, so a run or a
 * test reads what reached the engine. checkPayload answers whether the payload is non-empty.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* types: one letter an argument, S jstring, Z jboolean, I jint, F jfloat */
static void logCall(JNIEnv *env, const char *name, const char *types, ...) {
    size_t cap = strlen(name) + 256, len = strlen(name);
    char *line = malloc(cap);
    memcpy(line, name, len + 1);
    va_list args;
    va_start(args, types);
    for (const char *type = types; *type; type++) {
        char number[64];
        const char *text = number, *chars = NULL;
        jstring string = NULL;
        switch (*type) {
            case 'S':
                string = va_arg(args, jstring);
                text = string ? (chars = (*env)->GetStringUTFChars(env, string, NULL)) : "null";
                break;
            case 'Z': text = va_arg(args, int) ? "true" : "false"; break;
            case 'I': snprintf(number, sizeof number, "%d", va_arg(args, int)); break;
            case 'F': snprintf(number, sizeof number, "%g", va_arg(args, double)); break;
        }
        size_t size = strlen(text);
        if (len + size + 2 > cap) {
            cap = len + size + 256;
            line = realloc(line, cap);
        }
        line[len++] = ' ';
        memcpy(line + len, text, size + 1);
        len += size;
        if (chars) (*env)->ReleaseStringUTFChars(env, string, chars);
    }
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "jangki2"), (*env)->NewStringUTF(env, line));
    free(line);
}

#define C_(name) JNICALL Java_com_evbevan_jangki2_C_##name

JNIEXPORT jboolean C_(checkPayload)(JNIEnv *env, jclass c, jstring payload) {
    logCall(env, "checkPayload", "S", payload);
    return payload != NULL && (*env)->GetStringLength(env, payload) > 0;
}
JNIEXPORT void C_(sendMobNotification)(JNIEnv *env, jclass c, jstring key, jstring data) { logCall(env, "sendMobNotification", "SS", key, data); }
JNIEXPORT void C_(setAssetManager)(JNIEnv *env, jclass c, jobject manager) { logCall(env, "setAssetManager", ""); }
JNIEXPORT void C_(showKeyboard)(JNIEnv *env, jclass c) { logCall(env, "showKeyboard", ""); }
JNIEXPORT void C_(hideKeyboard)(JNIEnv *env, jclass c) { logCall(env, "hideKeyboard", ""); }
JNIEXPORT void C_(sendEditText)(JNIEnv *env, jclass c, jstring text) { logCall(env, "sendEditText", "S", text); }
JNIEXPORT void C_(sendCheckPublic)(JNIEnv *env, jclass c, jboolean check) { logCall(env, "sendCheckPublic", "Z", check); }
JNIEXPORT void C_(setTouchEvent)(JNIEnv *env, jclass c, jfloat x, jfloat y, jint event, jint id) { logCall(env, "setTouchEvent", "FFII", x, y, event, id); }
JNIEXPORT void C_(setKeyEvent)(JNIEnv *env, jclass c, jint key, jint event) { logCall(env, "setKeyEvent", "II", key, event); }
JNIEXPORT void C_(setTitleHeight)(JNIEnv *env, jclass c, jint height) { logCall(env, "setTitleHeight", "I", height); }
JNIEXPORT void C_(setDrawTick)(JNIEnv *env, jclass c) { logCall(env, "setDrawTick", ""); }
JNIEXPORT void C_(setLocalUser)(JNIEnv *env, jclass c, jstring id, jstring nickname, jstring profileImage,
                                jstring country, jstring language, jstring accessToken) {
    logCall(env, "setLocalUser", "SSSSSS", id, nickname, profileImage, country, language, accessToken);
}
JNIEXPORT void C_(addFriend)(JNIEnv *env, jclass c, jstring id, jstring nickname, jstring profileImage, jstring accessToken) {
    logCall(env, "addFriend", "SSSS", id, nickname, profileImage, accessToken);
}
JNIEXPORT void C_(setRefreshFriends)(JNIEnv *env, jclass c) { logCall(env, "setRefreshFriends", ""); }
JNIEXPORT void C_(setKakaoLogin)(JNIEnv *env, jclass c, jboolean login) { logCall(env, "setKakaoLogin", "Z", login); }
JNIEXPORT void C_(iabPurchasedTransaction)(JNIEnv *env, jclass c, jstring transaction) { logCall(env, "iabPurchasedTransaction", "S", transaction); }
JNIEXPORT void C_(showNewBadge)(JNIEnv *env, jclass c, jboolean show) { logCall(env, "showNewBadge", "Z", show); }

JNIEXPORT void JNICALL Java_com_evbevan_jangki2_MonoGLSurfaceView_setTouchEvent(JNIEnv *env, jclass c, jfloat x, jfloat y, jint action, jint finger) {
    logCall(env, "setTouchEvent", "FFII", x, y, action, finger);
}

#define RENDERER(name) JNICALL Java_com_evbevan_jangki2_MonoRenderer_##name

JNIEXPORT void RENDERER(GLInit)(JNIEnv *env, jclass c, jint dpi, jboolean is7Inch) { logCall(env, "GLInit", "IZ", dpi, is7Inch); }
JNIEXPORT void RENDERER(GLResize)(JNIEnv *env, jclass c, jint width, jint height) { logCall(env, "GLResize", "II", width, height); }
JNIEXPORT void RENDERER(GLRender)(JNIEnv *env, jclass c) { logCall(env, "GLRender", ""); }
JNIEXPORT void RENDERER(GLDone)(JNIEnv *env, jclass c) { logCall(env, "GLDone", ""); }
