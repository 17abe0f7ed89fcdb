/* Shared helpers of the native engine stand-ins (libacs, libcork, libcec): MD5 (RFC 1321),
 * an RC4 stream cipher keyed by the grant certificate, file reading and Java string/array glue. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { uint32_t s[4]; uint64_t n; unsigned char buf[64]; } md5_ctx;

#define ROTL(x, c) (((x) << (c)) | ((x) >> (32 - (c))))

static void md5_block(md5_ctx *c, const unsigned char *p) {
    static const uint32_t K[64] = {
        0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
        0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
        0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
        0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
        0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
        0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
        0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
        0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
    static const int R[16] = {7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21};
    uint32_t w[16], a = c->s[0], b = c->s[1], cc = c->s[2], d = c->s[3];
    for (int i = 0; i < 16; i++)
        w[i] = p[i * 4] | p[i * 4 + 1] << 8 | p[i * 4 + 2] << 16 | (uint32_t) p[i * 4 + 3] << 24;
    for (int i = 0; i < 64; i++) {
        uint32_t f; int g;
        if (i < 16) { f = (b & cc) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & cc); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ cc ^ d; g = (3 * i + 5) % 16; }
        else { f = cc ^ (b | ~d); g = (7 * i) % 16; }
        uint32_t t = d; d = cc; cc = b;
        b = b + ROTL(a + f + K[i] + w[g], R[(i / 16) * 4 + i % 4]);
        a = t;
    }
    c->s[0] += a; c->s[1] += b; c->s[2] += cc; c->s[3] += d;
}

static void md5_init(md5_ctx *c) {
    c->s[0] = 0x67452301; c->s[1] = 0xefcdab89; c->s[2] = 0x98badcfe; c->s[3] = 0x10325476; c->n = 0;
}

static void md5_update(md5_ctx *c, const unsigned char *p, size_t len) {
    while (len--) {
        c->buf[c->n++ % 64] = *p++;
        if (c->n % 64 == 0) md5_block(c, c->buf);
    }
}

/* Writes the digest as 32 lower-case hex characters and a NUL. */
static void md5_hex(md5_ctx *c, char out[33]) {
    uint64_t bits = c->n * 8;
    unsigned char pad = 0x80, zero = 0, len[8];
    md5_update(c, &pad, 1);
    while (c->n % 64 != 56) md5_update(c, &zero, 1);
    for (int i = 0; i < 8; i++) len[i] = (unsigned char) (bits >> (8 * i));
    md5_update(c, len, 8);
    for (int i = 0; i < 16; i++) sprintf(out + i * 2, "%02x", (c->s[i / 4] >> (8 * (i % 4))) & 0xff);
}

/* md5 of a file's whole content; returns 0, or -1 when it can't be read. */
static int md5_file(const char *path, char out[33]) {
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    md5_ctx c; unsigned char b[8192]; size_t r;
    md5_init(&c);
    while ((r = fread(b, 1, sizeof b, f)) > 0) md5_update(&c, b, r);
    fclose(f);
    md5_hex(&c, out);
    return 0;
}

static void md5_str(const char *s, char out[33]) {
    md5_ctx c; md5_init(&c); md5_update(&c, (const unsigned char *) s, strlen(s)); md5_hex(&c, out);
}

/* RC4 over data in place; the same call encrypts and decrypts. */
static void rc4(const unsigned char *key, size_t klen, unsigned char *data, size_t len) {
    unsigned char S[256], t; int i, j = 0;
    for (i = 0; i < 256; i++) S[i] = (unsigned char) i;
    for (i = 0; i < 256 && klen; i++) { j = (j + S[i] + key[i % klen]) & 255; t = S[i]; S[i] = S[j]; S[j] = t; }
    i = j = 0;
    for (size_t k = 0; k < len; k++) {
        i = (i + 1) & 255; j = (j + S[i]) & 255; t = S[i]; S[i] = S[j]; S[j] = t;
        data[k] ^= S[(S[i] + S[j]) & 255];
    }
}

/* Reads a whole file into a NUL-terminated buffer (caller frees); NULL when unreadable. */
static char *read_all(const char *path, long *size) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END); long n = ftell(f); fseek(f, 0, SEEK_SET);
    char *b = malloc(n + 1);
    if (b && fread(b, 1, n, f) != (size_t) n) { free(b); b = NULL; }
    fclose(f);
    if (b) { b[n] = 0; if (size) *size = n; }
    return b;
}

/* The grant certificate (AvpGrantCert.avpcfg) is "key=value" lines; its "key" value keys the
 * cipher. Returns 0 when the certificate names an appkey and a key, -1 otherwise. */
static int cert_parse(const char *cert, long len, char *key, size_t keysize) {
    int has_app = 0; key[0] = 0;
    const char *p = cert, *end = cert + len;
    while (p < end) {
        const char *nl = memchr(p, '\n', end - p); if (!nl) nl = end;
        size_t l = nl - p; while (l && (p[l - 1] == '\r' || p[l - 1] == ' ')) l--;
        if (l > 7 && !strncmp(p, "appkey=", 7)) has_app = 1;
        if (l > 4 && !strncmp(p, "key=", 4) && l - 4 < keysize) { memcpy(key, p + 4, l - 4); key[l - 4] = 0; }
        p = nl + 1;
    }
    return has_app && key[0] ? 0 : -1;
}

/* Takes the certificate's bytes from Java and keeps its cipher key; cert_parse's result. */
static jint cert_valid(JNIEnv *env, jbyteArray cert, char *key, size_t keysize) {
    if (!cert) return -1;
    jsize n = (*env)->GetArrayLength(env, cert);
    char *b = malloc(n + 1);
    (*env)->GetByteArrayRegion(env, cert, 0, n, (jbyte *) b);
    int r = cert_parse(b, n, key, keysize);
    free(b);
    return r;
}

static jbyteArray cipher_bytes(JNIEnv *env, const char *key, jbyteArray in) {
    if (!in || !key[0]) return NULL;
    jsize n = (*env)->GetArrayLength(env, in);
    unsigned char *b = malloc(n ? n : 1);
    (*env)->GetByteArrayRegion(env, in, 0, n, (jbyte *) b);
    rc4((const unsigned char *) key, strlen(key), b, n);
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (jbyte *) b);
    free(b);
    return out;
}

/* [md5 of the file, signer sha1, package, md5(package), version]: a plain file key. The stand-in
 * reads no package manifest, so signer, package and version stay as for a file that isn't a
 * readable package ("", "", md5(""), "0"). NULL when the file can't be read. */
static jobjectArray five_keys(JNIEnv *env, jstring jpath) {
    if (!jpath) return NULL;
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    char md5[33], pkgmd5[33];
    int r = md5_file(path, md5);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (r) return NULL;
    md5_str("", pkgmd5);
    const char *v[5] = {md5, "", "", pkgmd5, "0"};
    jobjectArray out = (*env)->NewObjectArray(env, 5, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < 5; i++) (*env)->SetObjectArrayElement(env, out, i, (*env)->NewStringUTF(env, v[i]));
    return out;
}
