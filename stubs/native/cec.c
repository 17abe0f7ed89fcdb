/* Stand-in for libcec.so, the cloud file-key and wire-cipher engine behind
 * com.baidu.security.acs.CecNative (chosen when avp_cloudscan_use_cec is 2). It keys the same
 * cipher and file key as the libacs stand-in on the grant certificate. */
#include "common.h"

static char cipher_key[256];

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_CecNative_cecAvpCertValid(JNIEnv *env, jobject self, jbyteArray cert) {
    return cert_valid(env, cert, cipher_key, sizeof cipher_key);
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
