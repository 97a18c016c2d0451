/*
 * Unpacks a zip archive on a background thread and reports the result to a UnpackZipCallback on
 * the main thread. The caller sets the cancel flag and the callback before execute, then passes
 * the archive path, a base directory, a package name, and optionally a password and an image-type
 * boolean. doInBackground hands these to ZipExtractor.extract and returns its list, or null after
 * a ZipException; onPostExecute turns that into success or failure.
 */
package com.bramerel.frame.download;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zip.ZipExtractor;

import util.AdUtils;

import net.lingala.zip4j.exception.ZipException;

public class UnpackZipAsync extends AsyncTask<Object, Void, List<String>> {
    /**
     * Passed to ZipExtractor.extract as given; it stays null unless setCancel is called before the
     * task runs.
     */
    public AtomicBoolean cancelFlag;
    public UnpackZipCallback callback;

    @Override
    public List<String> doInBackground(Object... values) {
        try {
            // The first three values are read without a length check, so fewer than three values
            // throws instead of returning null.
            String zipPath = (String) values[0];
            String path = (String) values[1];
            String packageName = (String) values[2];
            String password = null;
            if (values.length > 3) {
                password = (String) values[3];
            }
            boolean isImageType = false;
            if (values.length > 4) {
                // The fifth value is unboxed, so it must be a non-null Boolean.
                isImageType = (boolean) values[4];
            }
            if (AdUtils.isEmpty(password)) {
                // The target directory is path and packageName joined with no separator, e.g.
                // "/data/out/" + "pkg" gives "/data/out/pkg", so path must end with one; an empty
                // password is replaced by the fixed string ".io".
                return ZipExtractor.extract(zipPath, path, new File(path + packageName), cancelFlag, ".io", isImageType, true);
            } else {
                return ZipExtractor.extract(zipPath, path, new File(path + packageName), cancelFlag, password, isImageType, true);
            }
        } catch (ZipException ex) {
            ex.printStackTrace();
        }
        // Only a ZipException reaches this; the null result becomes onUnpackFailure in
        // onPostExecute.
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(List<String> list) {
        super.onPostExecute(list);
        // Without a callback the extracted list is dropped.
        if (callback != null) {
            if (list == null) {
                callback.onUnpackFailure();
            } else {
                callback.onUnpackSuccess(list);
            }
        }
    }

    public void setCallbackListener(UnpackZipCallback callback) {
        this.callback = callback;
    }

    public interface UnpackZipCallback {
        void onUnpackSuccess(List<String> list);

        void onUnpackFailure();
    }

    public void setCancel(AtomicBoolean cancel) {
        cancelFlag = cancel;
    }
}
