package imaging;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.InputStream;

/**
 * Bitmap helpers shared by the screens. An "orientation" is an EXIF orientation code: 1 normal,
 * 3 = 180, 6 = 90 and 8 = 270 degrees.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The largest power of 2 that keeps both halved sides at or above the requested size, so
     * 4000 x 3000 with 1400 x 1400 gives 2. Never below 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        if (degrees == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Decodes the picture at uri with about maxSide pixels per side and turns it upright by its
     * EXIF code. Returns null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int exifOrientation, int maxSide) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(bounds, maxSide, maxSide);
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                bitmap = rotateBitmap(bitmap, 180.0f);
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                bitmap = rotateBitmap(bitmap, 90.0f);
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                bitmap = rotateBitmap(bitmap, 270.0f);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as above for a content or file Uri string or a plain file path, turned by
     * rotationDegrees.
     */
    public static Bitmap loadBitmap(Context context, String pathOrUri, float rotationDegrees, int maxSide) {
        if (pathOrUri == null) {
            return null;
        }
        Uri uri;
        if (pathOrUri.startsWith("content:") || pathOrUri.startsWith("file:") || pathOrUri.startsWith("android.resource:")) {
            uri = Uri.parse(pathOrUri);
        } else {
            uri = Uri.fromFile(new File(pathOrUri));
        }
        Bitmap bitmap = loadBitmap(context, uri, ExifInterface.ORIENTATION_NORMAL, maxSide);
        if (bitmap != null && rotationDegrees != 0) {
            bitmap = rotateBitmap(bitmap, rotationDegrees);
        }
        return bitmap;
    }

    /**
     * The EXIF orientation code of the picture at uri, 1 when unknown.
     */
    public static int getOrientation(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            ExifInterface exif = new ExifInterface(in);
            in.close();
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * The Uri string of a picked picture: the intent's data, else its first clip item.
     */
    public static String getImagePath(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            return data.getData().toString();
        }
        ClipData clipData = data.getClipData();
        if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getUri() != null) {
            return clipData.getItemAt(0).getUri().toString();
        }
        return null;
    }

    public static void openImagePicker(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
