package com.velritec.bean;

import com.velritec.fgsdk.module.user.impl.UserListener;

/**
 * The third-party login entry that a channel shell hands to the SDK: its title, icon and listener.
 */
public class TPLoginBean {
    private String title;
    private int resourceId;
    private UserListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setListener(UserListener listener) {
        this.listener = listener;
    }
}
