/* Stand-in for libcec.so, the cloud file-key and wire-cipher engine behind
 * com.baidu.security.acs.CecNative (chosen when avp_cloudscan_use_cec is 2). It keys the same
 * cipher and file key as the libacs stand-in on the grant certificate. */
#include "common.h"

static char cipher_key[256];

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_CecNative_cecAvpCertValid(JNIEnv *env, jobject self, jbyteArray cert) {
    if (!cert) return -1;
    jsize n = (*env)->GetArrayLength(env, cert);
    char *b = malloc(n + 1);
    (*env)->GetByteArrayRegion(env, cert, 0, n, (jbyte *) b);
    int r = cert_parse(b, n, cipher_key, sizeof cipher_key);
    free(b);
    return r;
}

JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_CecNative_cecGet5Keys(JNIEnv *env, jobject self, jstring path) {
    return five_keys(env, path);
}

JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_CecNative_cecEncData(JNIEnv *env, jobject self, jbyteArray in) {
    return cipher_bytes(env, cipher_key, in);
}

JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_CecNative_cecDecData(JNIEnv *env, jobject self, jbyteArray in) {
    return cipher_bytes(env, cipher_key, in);
}
