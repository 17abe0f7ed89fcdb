package com.baidu.security.acs;

import com.baidu.security.config.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The Java side of libcec.so, which CecCloudInfoAlgorithm loads by name when
 * avp_cloudscan_use_cec is 2: the file keys and the wire cipher, keyed by the grant certificate.
 */
public class CecNative {

    public CecNative(String libcecPath) {
        if (new File(libcecPath).exists()) {
            System.load(libcecPath);
        } else {
            System.loadLibrary("cec");
        }
    }

    /** Hands assets/AvpGrantCert.avpcfg to the engine; 0 when it is valid. */
    public int certValidate() throws IOException {
        try (InputStream in = AppContext.getContext().getAssets().open("AvpGrantCert.avpcfg")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return cecAvpCertValid(out.toByteArray());
        }
    }

    public native int cecAvpCertValid(byte[] cert);

    public native String[] cecGet5Keys(String apkPath);

    public native byte[] cecEncData(byte[] data);

    public native byte[] cecDecData(byte[] data);
}
