package com.jw.iworker.module.chat.listener;

import java.util.List;

/**
 * Hands the members of a chosen earlier call (MyUser items) and its link id to the screen that
 * shows their head images.
 */
public interface OnAddHeadImageViewListener {
    void addHeadImageView(List pUserModels, String pLink_id);
}
