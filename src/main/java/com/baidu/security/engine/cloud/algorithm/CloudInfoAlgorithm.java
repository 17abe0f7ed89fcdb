package com.baidu.security.engine.cloud.algorithm;

/**
 * The file keys and the wire cipher of the cloud requests; the implementation is picked by name.
 */
public interface CloudInfoAlgorithm {
    String[] get5Keys(String filePath);

    byte[] cecEncData(byte[] param);

    String cecDecData(byte[] param);
}
