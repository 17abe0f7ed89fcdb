/*
 * Decodes one response frame from the serial device into an IDCardInfo. parse walks the frame by
 * byte offset and returns null unless the byte at offset 4 is hex 90. It reads three little-endian
 * 16-bit fields through getShort, then a one-byte payload length at offset 15. parseData splits
 * the payload that follows on pairs of 0x2f bytes into up to three GBK text fields. The plugin
 * also uses the hex helpers to check the same type byte before it calls parse.
 */
package com.jw.iworker.cordova.plugins.IDCard;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class DeviceSerialByteParse {
    /**
     * Constant true, so log always writes, at error level.
     */
    private static final boolean isPrintLog = true;

    private static final String RECIVER_DATA_BYTE_STR_FLAG = "90";

    private static final byte SPACING_BYTE_FLAG = 0x2f;

    /**
     * The index jumps inside several branches: arraycopy(data, i++, ...) plus the loop's own i++
     * skips the second byte of each two-byte field, so offsets 7, 9 and 11 are never visited on
     * their own. Null comes back when the type byte differs or a field would run past the array,
     * while a frame shorter than 5 bytes returns an empty IDCardInfo.
     */
    public static IDCardInfo parse(byte[] data) {
        IDCardInfo resultBean = new IDCardInfo();
        for (int i = 0; i < data.length; i++) {
            if (i == 4) {
                byte MSGType = data[i];
                if (!RECIVER_DATA_BYTE_STR_FLAG.equals(DeviceSerialByteParse.bytesToHexString(MSGType))) {
                    return null;
                } else {
                    log("MSGType: " + DeviceSerialByteParse.bytesToHexString(MSGType));
                }
            } else if (i == 5) {
                byte eDevType = data[i];
                log("eDevType: " + DeviceSerialByteParse.bytesToHexString(eDevType));
            } else if (i == 6) {
                // Offsets 6 and 7 are read low byte first and stored as decimal text; e.g. bytes
                // 0x34 0x12 give 0x1234, stored as "4660".
                if (!hasBytes(data, i, 2)) {
                    return null;
                }
                byte[] eDevIDByte = new byte[2];
                System.arraycopy(data, i++, eDevIDByte, 0, 2);
                short eDevId = DeviceSerialByteParse.getShort(eDevIDByte, 0);
                resultBean.setDevNo(eDevId + "");

                log("eDevID：" + eDevId);
            } else if (i == 8) {
                if (!hasBytes(data, i, 2)) {
                    return null;
                }
                byte[] mDevIDByte = new byte[2];
                System.arraycopy(data, i++, mDevIDByte, 0, 2);
                short mDevId = DeviceSerialByteParse.getShort(mDevIDByte, 0);
                resultBean.setDevId(mDevId + "");
                // Stored as signed decimal, while the log shows the raw bytes in hex.
                log("mDevID： " + DeviceSerialByteParse.bytesToHexString(mDevIDByte));
            } else if (i == 10) {
                //little-endian
                if (!hasBytes(data, i, 2)) {
                    return null;
                }
                byte[] dataLenByte = new byte[2];
                System.arraycopy(data, i++, dataLenByte, 0, 2);
                short dataLen = DeviceSerialByteParse.getShort(dataLenByte, 0);

                log("dataLen：" + DeviceSerialByteParse.bytesToHexString(dataLenByte));
                // A zero length at offsets 10-11 ends parsing early, with only devNo and devId
                // set.
                if (dataLen == 0) {
                    return resultBean;
                }

            } else if (i == 12) {
                if (!hasBytes(data, i, 3)) {
                    return null;
                }
                // Offsets 12-14 are only logged; the i++ inside the copy, this extra i++ and the
                // loop increment move i from 12 to 15.
                byte[] frameSumByte = new byte[3];
                System.arraycopy(data, i++, frameSumByte, 0, 3);
                i++;

                log("frameSum,Datatype：" + DeviceSerialByteParse.bytesToHexString(frameSumByte));
            } else if (i == 15) {
                // The byte is signed, so a value of 0x80 or more is negative, this branch is
                // skipped and the partly filled bean is returned. The payload starts at offset 16,
                // so e.g. a length of 10 needs at least 26 bytes in data.
                byte dataLen = data[i];
                if (dataLen > 0) {
                    if (!hasBytes(data, i + 1, dataLen)) {
                        return null;
                    }
                    //dataLen > 0, parse data info ,return.
                    byte[] dataByte = new byte[dataLen];
                    //这里注意数组拷贝时的下标 要平移一个下标
                    System.arraycopy(data, i + 1, dataByte, 0, dataLen);
                    parseData(resultBean, dataByte);
                    return resultBean;
                }
            }
        }
        return resultBean;
    }

    private static boolean hasBytes(byte[] data, int offset, int count) {
        // Comparing data.length - offset with count, instead of adding offset + count, keeps the
        // sum from overflowing.
        return offset >= 0 && count >= 0 && data.length - offset >= count;
    }

    /**
     * Each pair of adjacent 0x2f bytes closes the segment that began after the previous pair;
     * empty segments are dropped and bytes after the last pair are never recorded. E.g. A B 2f 2f
     * C 2f 2f yields segments [0,2) and [4,5).
     */
    private static void parseData(IDCardInfo resultBean, byte[] dataByte) {
        List<int[]> positionArr = new ArrayList<>();
        int length = dataByte.length;
        int startPos = 0;
        for (int i = 0; i < length; i++) {
            if ((length - i) > 1) {
                byte b1 = dataByte[i];
                byte b2 = dataByte[i + 1];
                if (b1 == SPACING_BYTE_FLAG && b1 == b2) {
                    if (startPos != i) {
                        positionArr.add(new int[]{startPos, i});
                    }
                    startPos = i + 2;
                }
            }
        }
        if (positionArr.size() > 0) {
            for (int i = 0; i < positionArr.size(); i++) {
                int[] ints = positionArr.get(i);
                int startPosition = ints[0];
                int endPosition = ints[1];
                byte[] bytes = new byte[endPosition - startPosition];
                System.arraycopy(dataByte, startPosition, bytes, 0, endPosition - startPosition);
                try {
                    String content = new String(bytes, "gbk");
                    // Only the first three segments are stored, in the order name, status,
                    // district info; later ones are decoded and discarded.
                    if (i == 0) {
                        resultBean.setDevName(content);
                    } else if (i == 1) {
                        resultBean.setDevStatus(content);
                    } else if (i == 2) {
                        resultBean.setDevDistrictInfo(content);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null rather than an empty string for null or empty input; each byte is masked to
     * 0-255 and padded to two lowercase digits, so {0x0a, 0xff} gives "0aff".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Callers here pass a primitive byte, which is boxed to reach this overload; the result is
     * always two hex digits.
     */
    public static String bytesToHexString(Byte src) {
        if (src == null) {
            return null;
        }
        return bytesToHexString(new byte[]{src});
    }

    /**
     * little-endian, 高位在高地址，低位在低地址
     */
    public static short getShort(byte[] data, int index) {
        // The high byte keeps its sign when shifted, so the result is signed: bytes 0xff 0x7f give
        // 32767, and 0x00 0x80 give -32768. The array needs at least index + 2 entries.
        return (short) (((data[index + 1] << 8)) | ((data[index + 0] & 0xff)));
    }

    private static void log(String msg) {
        if (isPrintLog) {
            Log.e(DeviceSerialByteParse.class.getSimpleName(), msg);
        }
    }
}
