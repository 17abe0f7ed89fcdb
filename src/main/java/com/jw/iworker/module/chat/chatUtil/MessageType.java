/*
 * Integer codes for the five chat message kinds: text, image, voice, file and address.
 */
package com.jw.iworker.module.chat.chatUtil;

public class MessageType {
    /**
     * 文字消息
     */
    public static final int TEXT_MESSAGE = 0;

    /**
     * 图片
     */
    public static final int IMAGE_MESSAGE = 1;

    /**
     * 语音
     */
    public static final int VOICE_MESSAGE = 2;

    /**
     * 文件
     */
    public static final int FILE_MESSAGE = 3;

    /**
     * 地址
     */
    public static final int ADDRESS_MESSAGE = 4;
}
