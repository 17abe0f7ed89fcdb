/* Stand-in for libcork.so, the APK vulnerability checker behind com.baidu.droidsploit.VulnDroidNative.
 * vulnScanApk reads the APK's zip central directory: two entries of one name (the "Master Key"
 * trick, where the installer checks one copy and runs the other) give "masterkey#<name>";
 * a clean archive gives "". The stand-in makes no FakeID (signer chain) check. */
#include "common.h"

static unsigned rd16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned rd32(const unsigned char *p) { return rd16(p) | (unsigned) rd16(p + 2) << 16; }

/* Writes the first repeated entry name into dup; 1 when found, 0 when none, -1 when not a zip. */
static int duplicate_entry(const unsigned char *z, long n, char *dup, size_t dupsize) {
    long e = n - 22;
    while (e >= 0 && rd32(z + e) != 0x06054b50) e--;
    if (e < 0) return -1;
    unsigned count = rd16(z + e + 10);
    long off = rd32(z + e + 16);
    const unsigned char **names = calloc(count + 1, sizeof *names);
    unsigned *lens = calloc(count + 1, sizeof *lens);
    int found = 0;
    for (unsigned i = 0; i < count && off + 46 <= n && rd32(z + off) == 0x02014b50 && !found; i++) {
        names[i] = z + off + 46; lens[i] = rd16(z + off + 28);
        for (unsigned j = 0; j < i && !found; j++)
            if (lens[j] == lens[i] && !memcmp(names[j], names[i], lens[i])) {
                snprintf(dup, dupsize, "%.*s", (int) lens[i], (const char *) names[i]);
                found = 1;
            }
        off += 46 + lens[i] + rd16(z + off + 30) + rd16(z + off + 32);
    }
    free(names); free(lens);
    return found;
}

JNIEXPORT jstring JNICALL Java_com_baidu_droidsploit_VulnDroidNative_vulnVersion(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "1.0.0");
}

JNIEXPORT jstring JNICALL Java_com_baidu_droidsploit_VulnDroidNative_vulnScanApk(JNIEnv *env, jobject self, jstring uri) {
    if (!uri) return NULL;
    const char *path = (*env)->GetStringUTFChars(env, uri, NULL);
    long n = 0;
    char *zip = read_all(path, &n);
    (*env)->ReleaseStringUTFChars(env, uri, path);
    if (!zip) return NULL;
    char dup[256], out[300] = "";
    if (duplicate_entry((const unsigned char *) zip, n, dup, sizeof dup) == 1) snprintf(out, sizeof out, "masterkey#%s", dup);
    free(zip);
    return (*env)->NewStringUTF(env, out);
}

/* Nothing of the OS is patched by this stand-in. */
JNIEXPORT jint JNICALL Java_com_baidu_droidsploit_VulnDroidNative_vulnScanOsFix(JNIEnv *env, jobject self) {
    return 0;
}
