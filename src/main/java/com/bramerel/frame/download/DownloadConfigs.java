/*
 * Builds the resource, thumbnail, cover and zip URLs and the local cover file name. Every URL
 * starts from getAPIUrl, which drops the last character of Download.baseUrl(), and spaces in names
 * are replaced by %20. The string constants name the keys read from the downloaded config, such as
 * the common section and the update status and version code used by DownloadAdsId.
 */
package com.bramerel.frame.download;

import android.content.Context;

import com.bramerel.frame.network.Download;

public class DownloadConfigs {
    public static final byte[] UNZIP_PASSWORD = new byte[]{
            'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'
    };
    /**
     * Cover file name appended to a resource URL by getCoverImageLink.
     */
    public static final String STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX = "cover.png";

    public static final String DOWNLOAD_ITEM_IS_NEW = "is_new";
    public static final String COMMON_DOWNLOAD = "common";
    public static final String COMMON_DOWNLOAD_FRAME = "frame";
    public static final String COMMON_DOWNLOAD_STICKER = "sticker";
    public static final String COMMON_DOWNLOAD_ITEM_NAME = "name";
    public static final String COMMON_DOWNLOAD_ITEM_TYPE = "type";
    public static final String DOWNLOAD_FRAME_TYPE = "frame_type";
    public static final String DOWNLOAD_STICKER_TYPE = "sticker_type";
    public static final String DOWNLOAD_ITEM_BACKGROUND_COLOR = "bg";
    public static final String DOWNLOAD_ITEM_THUMB_LENGTH = "thumb";
    public static final String DOWNLOAD_ZIP_FILE_EXTENSION = ".io";
    public static final String RESOURCE_FRAME_FOLDER = "f";
    public static final String RESOURCE_STICKER_FOLDER = "s";
    public static final String ONLINE_THUMB_PATH = "thumb";
    public static final String ONLINE_FRAME_ZIP_PATH = "/libs/codef/";
    public static final String ONLINE_STICKER_ZIP_PATH = "/libs/codes/";
    public static final String RESOURCE_FOLDER_NAME = "resource";
    public static final String FORCE_UPDATE_STATUS = "status";
    public static final String FORCE_UPDATE_VERSION_CODE = "version_code";
    public static final String SAVE_STICKER_EXTENSION = ".bin";
    public static final String SAVE_STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX = ".dat";
    public static String getCoverImageLink(Context context, String name, boolean isFrame) {
        return getResourceUrl(context, name, isFrame) + "/" + STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX;
    }

    /**
     * Local cover file name; for example "abc" becomes "abc.dat".
     */
    public static String getCoverImageInDisk(String name) {
        return name + SAVE_STICKER_DOWNLOAD_REVIEW_IMAGE_SUBFIX;
    }

    public static String getDownloadApi(Context context) {
        return getAPIUrl(context);
    }

    public static String getUrlThumb(Context context, String folder, boolean isFrame, int key) {
        // Thumbnails are numbered from 1, so key 0 gives <resource url>/thumb/1.png.
        return getResourceUrl(context, folder, isFrame) + "/" + ONLINE_THUMB_PATH + "/" + (key + 1) + ".png";
    }

    /**
     * The config server's address without its trailing "/", or null when none is set.
     */
    public static String getAPIUrl(Context context) {
        String base = Download.baseUrl();
        return base == null ? null : base.substring(0, base.length() - 1);
    }

    public static String getZipFileLink(Context context, String zipFileName) {
        // Only spaces are escaped; other characters pass through unchanged. Example: "a b" gives
        // <api>/libs/codef/a%20b.io.
        String fileName = zipFileName.replaceAll(" ", "%20");
        return getAPIUrl(context) + ONLINE_FRAME_ZIP_PATH + fileName + DOWNLOAD_ZIP_FILE_EXTENSION;
    }

    public static String getResourceUrl(Context context, String folder, boolean isFrame) {
        String key = folder.replaceAll(" ", "%20");
        // Example: folder "Summer 1" with isFrame true gives <api>/resource/f/Summer%201, and with
        // isFrame false the segment is s instead of f.
        return getAPIUrl(context) + "/" + RESOURCE_FOLDER_NAME + "/" + (isFrame ? RESOURCE_FRAME_FOLDER : RESOURCE_STICKER_FOLDER) + "/" + key;
    }
}
