/* Stand-in for libacs.so, the local scan engine behind com.baidu.security.acs.AcsNative (and the
 * description tables of com.baidu.security.acs.ThreatInfo).
 * Its virus library (init.tgs or a downloaded one) is a text file, one entry a line:
 *   <md5 of the file> <threat name> [rating 1-4, default 4] [operations a,b,... or -]
 *   @<table 0-5> <description>     one row of a description table
 *   # version <name>               the library's version
 * acsScan reports the threats whose md5 is the scanned file's md5. */
#include "common.h"

typedef struct { char md5[33]; char name[128]; int rating; char ops[128]; } entry;

static entry *entries; static int n_entries;
static char *tables[6][64]; static int n_rows[6];
static char lib_version[64] = "0";
static char cipher_key[256];

static void release_library(void) {
    free(entries); entries = NULL; n_entries = 0;
    for (int t = 0; t < 6; t++) { for (int i = 0; i < n_rows[t]; i++) free(tables[t][i]); n_rows[t] = 0; }
    strcpy(lib_version, "0");
}

static const char *utf(JNIEnv *env, jstring s) { return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL; }

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsInitialize(JNIEnv *env, jobject self, jstring dir) {
    return dir ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_baidu_security_acs_AcsNative_acsRelease(JNIEnv *env, jobject self) {
    release_library();
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_bdeVersionCode(JNIEnv *env, jclass cls) {
    return 1;
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsSetMode(JNIEnv *env, jobject self, jint mode) {
    return mode > 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsSetFilter(JNIEnv *env, jobject self, jint level) {
    return level > 0 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_acsUpdateDatabase(JNIEnv *env, jobject self, jstring jpath) {
    const char *path = utf(env, jpath);
    char *text = path ? read_all(path, NULL) : NULL;
    if (path) (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (!text) return -1;
    release_library();
    for (char *line = strtok(text, "\n"); line; line = strtok(NULL, "\n")) {
        int t; char rest[256];
        if (sscanf(line, "# version %63s", lib_version) == 1) continue;
        if (line[0] == '@' && sscanf(line, "@%d %255[^\r\n]", &t, rest) == 2 && t >= 0 && t < 6 && n_rows[t] < 64) {
            tables[t][n_rows[t]++] = strdup(rest);
            continue;
        }
        entry e = {.rating = 4, .ops = "-"};
        if (sscanf(line, "%32s %127s %d %127s", e.md5, e.name, &e.rating, e.ops) >= 2 && strlen(e.md5) == 32) {
            entries = realloc(entries, (n_entries + 1) * sizeof(entry));
            entries[n_entries++] = e;
        }
    }
    free(text);
    return 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_AcsNative_acsScan(JNIEnv *env, jobject self, jstring jpath) {
    char md5[33];
    const char *path = utf(env, jpath);
    int r = path ? md5_file(path, md5) : -1;
    if (path) (*env)->ReleaseStringUTFChars(env, jpath, path);
    int hits = 0;
    for (int i = 0; !r && i < n_entries; i++) hits += !strcmp(entries[i].md5, md5);
    if (!hits) return NULL;
    jclass cls = (*env)->FindClass(env, "com/baidu/security/acs/ThreatInfo");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    const char *lists[5] = {"privacies", "risks", "styles", "actions", "behaviors"};
    jobjectArray out = (*env)->NewObjectArray(env, hits, cls, NULL);
    for (int i = 0, k = 0; i < n_entries; i++) {
        if (strcmp(entries[i].md5, md5)) continue;
        jobject info = (*env)->NewObject(env, cls, init);
        (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, "name", "Ljava/lang/String;"),
                               (*env)->NewStringUTF(env, entries[i].name));
        (*env)->SetIntField(env, info, (*env)->GetFieldID(env, cls, "rating", "I"), entries[i].rating);
        for (int l = 0; l < 5; l++)
            (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, cls, lists[l], "[I"), (*env)->NewIntArray(env, 0));
        (*env)->SetObjectArrayElement(env, out, k++, info);
    }
    return out;
}

JNIEXPORT jstring JNICALL Java_com_baidu_security_acs_AcsNative_acsVersion(JNIEnv *env, jobject self) {
    char v[96];
    snprintf(v, sizeof v, "1.0.0 %s", lib_version);
    return (*env)->NewStringUTF(env, v);
}

/* One blob for the batch: a "<magic md5> <md5 of the file>" line per file read; ok[i] tells which. */
JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_AcsNative_bdeExtract(JNIEnv *env, jclass cls,
        jobjectArray paths, jobjectArray keys, jbooleanArray ok) {
    jsize n = paths ? (*env)->GetArrayLength(env, paths) : 0;
    char *blob = malloc(n * 80 + 1); size_t len = 0;
    for (jsize i = 0; i < n; i++) {
        jstring jp = (*env)->GetObjectArrayElement(env, paths, i), jk = (*env)->GetObjectArrayElement(env, keys, i);
        const char *p = utf(env, jp), *k = utf(env, jk);
        char md5[33];
        jboolean good = p && md5_file(p, md5) == 0;
        if (good) len += sprintf(blob + len, "%.32s %s\n", k ? k : "", md5);
        (*env)->SetBooleanArrayRegion(env, ok, i, 1, &good);
        if (p) (*env)->ReleaseStringUTFChars(env, jp, p);
        if (k) (*env)->ReleaseStringUTFChars(env, jk, k);
    }
    jbyteArray out = NULL;
    if (len) { out = (*env)->NewByteArray(env, len); (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) blob); }
    free(blob);
    return out;
}

JNIEXPORT jint JNICALL Java_com_baidu_security_acs_AcsNative_cecAvpCertValid(JNIEnv *env, jobject self, jbyteArray cert) {
    return cert_valid(env, cert, cipher_key, sizeof cipher_key);
}

JNIEXPORT jstring JNICALL Java_com_baidu_security_acs_AcsNative_cecGetAvpKey(JNIEnv *env, jobject self) {
    return cipher_key[0] ? (*env)->NewStringUTF(env, cipher_key) : NULL;
}

JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_AcsNative_cecEncData(JNIEnv *env, jobject self, jbyteArray in) {
    return cipher_bytes(env, cipher_key, in);
}

JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_AcsNative_cecDecData(JNIEnv *env, jobject self, jbyteArray in) {
    return cipher_bytes(env, cipher_key, in);
}

/* Operations to remove a stubborn virus: those its library entry names; NULL for others. */
JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_AcsNative_dfcGetOperations(JNIEnv *env, jclass cls, jstring jname) {
    const char *name = utf(env, jname);
    char ops[128] = "";
    for (int i = 0; name && i < n_entries; i++)
        if (!strcmp(entries[i].name, name) && strcmp(entries[i].ops, "-")) { strcpy(ops, entries[i].ops); break; }
    if (name) (*env)->ReleaseStringUTFChars(env, jname, name);
    if (!ops[0]) return NULL;
    int n = 1;
    for (char *c = ops; *c; c++) n += *c == ',';
    jobjectArray out = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    int i = 0;
    for (char *op = strtok(ops, ","); op; op = strtok(NULL, ",")) (*env)->SetObjectArrayElement(env, out, i++, (*env)->NewStringUTF(env, op));
    return out;
}

JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_AcsNative_cecGet5Keys(JNIEnv *env, jobject self, jstring path) {
    return five_keys(env, path);
}

/* The request signature: md5 of the certificate key + text, as 32 hex characters. */
JNIEXPORT jbyteArray JNICALL Java_com_baidu_security_acs_AcsNative_cecGetHttpSign(JNIEnv *env, jobject self, jstring text) {
    const char *t = utf(env, text);
    if (!t) return NULL;
    char *s = malloc(strlen(cipher_key) + strlen(t) + 1), md5[33];
    strcpy(s, cipher_key); strcat(s, t);
    md5_str(s, md5);
    free(s);
    (*env)->ReleaseStringUTFChars(env, text, t);
    jbyteArray out = (*env)->NewByteArray(env, 32);
    (*env)->SetByteArrayRegion(env, out, 0, 32, (jbyte *) md5);
    return out;
}

JNIEXPORT jobjectArray JNICALL Java_com_baidu_security_acs_ThreatInfo_getDescription(JNIEnv *env, jclass cls, jint type) {
    if (type < 0 || type > 5) return NULL;
    jobjectArray out = (*env)->NewObjectArray(env, n_rows[type], (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n_rows[type]; i++) (*env)->SetObjectArrayElement(env, out, i, (*env)->NewStringUTF(env, tables[type][i]));
    return out;
}
