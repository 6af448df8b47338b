/* Stand-in for the phone's audio hardware library: on the host there is nothing to set up. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_polis_app_callrecorder_pro_service_Audio_jniNativeInit(JNIEnv *env, jclass cls) {
    return 0;
}
