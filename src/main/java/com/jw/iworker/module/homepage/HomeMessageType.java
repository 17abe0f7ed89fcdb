/*
 * Defines the string codes that label home-page message categories and two shared lists of them.
 * The lists are plain mutable static ArrayLists, so any caller that adds or removes entries
 * changes them for every other reader.
 */
package com.jw.iworker.module.homepage;

import java.util.ArrayList;

public class HomeMessageType {

    public static class MessageType{
        public static final String S_TYPE_CHAT = "private";
        public static final String S_TYPE_SYSTEM = "notifications";
        public static final String S_TYPE_FLOW = "flow";
        public static final String S_TYPE_TASK = "task";
        public static final String S_TYPE_INVITE = "invite";
        public static final String S_TYPE_STATUS = "post";
        public static final String S_TYPE_JOURNAL = "workplan";
        public static final String S_TYPE_PLATFORM = "platform";
        public static final String S_TYPE_TASKFLOW = "taskflow";
        public static final String S_TYPE_TO_DO = "pending";
    }

    /**
     * Holds nine codes in declaration order: every MessageType constant except S_TYPE_TO_DO.
     */
    public static ArrayList<String> MessageTypeList =new ArrayList<String>(){
        {
            add(MessageType.S_TYPE_CHAT);
            add(MessageType.S_TYPE_SYSTEM);
            add(MessageType.S_TYPE_FLOW);
            add(MessageType.S_TYPE_TASK);
            add(MessageType.S_TYPE_INVITE);
            add(MessageType.S_TYPE_STATUS);
            add(MessageType.S_TYPE_JOURNAL);
            add(MessageType.S_TYPE_PLATFORM);
            add(MessageType.S_TYPE_TASKFLOW);
        }
    };

    /**
     * Holds all ten MessageType codes, the nine in MessageTypeList followed by S_TYPE_TO_DO. Both
     * lists are filled by an instance initializer of an anonymous ArrayList subclass.
     */
    public static ArrayList<String> MessageAllType =new ArrayList<String>(){
        {
            add(MessageType.S_TYPE_CHAT);
            add(MessageType.S_TYPE_SYSTEM);
            add(MessageType.S_TYPE_FLOW);
            add(MessageType.S_TYPE_TASK);
            add(MessageType.S_TYPE_INVITE);
            add(MessageType.S_TYPE_STATUS);
            add(MessageType.S_TYPE_JOURNAL);
            add(MessageType.S_TYPE_PLATFORM);
            add(MessageType.S_TYPE_TASKFLOW);
            add(MessageType.S_TYPE_TO_DO);
        }
    };

}
