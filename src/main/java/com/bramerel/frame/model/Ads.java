/*
 * Serializable Gson model of one advertised app, with fields filled from JSON keys named in the
 * SerializedName annotations. Getters return the stored values unchanged, except getIconLink,
 * which falls back to the cover image when no icon is given.
 */
package com.bramerel.frame.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ads implements Serializable {
    @SerializedName("icon")
    private String iconLink;
    @SerializedName("cover")
    private String coverLink;
    @SerializedName("appName")
    private String appName;
    @SerializedName("description")
    private String description;
    @SerializedName("package")
    private String packageName;
    @SerializedName("link")
    private String link;
    @SerializedName("actionText")
    private String actionText;
    @SerializedName("type")
    private String type;

    /**
     * Gson can build an empty instance with this constructor and then set the fields by
     * reflection.
     */
    public Ads() {
    }

    public Ads(String iconLink, String coverLink, String appName, String description, String packageName, String link, String actionText, String type) {
        this.iconLink = iconLink;
        this.coverLink = coverLink;
        this.appName = appName;
        this.description = description;
        this.packageName = packageName;
        this.link = link;
        this.actionText = actionText;
        this.type = type;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAppName() {
        return appName;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getDescription() {
        return description;
    }

    public String getIconLink() {
        // TextUtils.isEmpty treats null and "" alike, so iconLink "" with coverLink "c.png"
        // returns "c.png"; if both are missing the result is whatever coverLink holds, possibly
        // null.
        if (TextUtils.isEmpty(iconLink)) {
            return coverLink;
        }
        return iconLink;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }
}
