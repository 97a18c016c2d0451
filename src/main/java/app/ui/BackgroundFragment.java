/*
 * Hosts a background editor in which a movable sticker sits over a background image chosen from
 * asset folders under "bg" or picked from the gallery. onCreateView builds the thumbnail list from
 * those folders, opens the first folder and starts a BitmapLoader thread for its first image.
 * BackgroundSelectListener then handles thumbnail taps through the shared folderNames, imagePaths,
 * firstSelection and thumbnailAdapter fields. The background and each sticker are fitted into the
 * screen area left after a 96 dp strip, and stickers are then scaled to 60% about their centre. A
 * gallery pick arrives in onActivityResult, where the Uri is turned into a file path, decoded into
 * bitmap and followed by a ModeRunnable posted to the preview view.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BackgroundThumbAdapter;

import app.blend.BitmapLoader;
import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.DispatchClickListener;
import app.sticker.ui.LayerSelectListener;
import app.sticker.ui2.ModeRunnable;

import com.live.face.sticker.check.utility.EditActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

import helpers.DialogUtils;

import matrix.BitmapMatrixUtils;

import storage.UriPathResolver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import views.StickerView;

import widget.BackgroundView;

public class BackgroundFragment extends Fragment {
    /**
     * Used as the folder that onCreateView opens, the thumbnail it highlights and the image it
     * loads first.
     */
    public static final int INITIAL_INDEX = 0;
    public FrameLayout editLayout;
    public RecyclerView thumbnailList;
    public BackgroundThumbAdapter thumbnailAdapter;
    public ImageButton galleryButton;
    public ImageView previewImage;
    public ImageButton cancelButton;
    public ImageButton saveButton;
    /**
     * Set before the view is created, since onCreateView shows it in the preview and builds the
     * BackgroundView from it; onActivityResult replaces it with the decoded gallery pick.
     */
    public Bitmap bitmap;
    public FrameLayout sponsoredLayout;
    public BackgroundView stickerView;
    public Bitmap deleteIcon;
    public Bitmap resizeIcon;
    public Bitmap placeholderBitmap;
    /**
     * Read and cleared by BackgroundSelectListener: while true and there is more than one folder,
     * the next tap opens a folder instead of loading an image. onCreateView sets it to false
     * before opening the first folder.
     */
    public boolean firstSelection = true;
    public boolean isVisible = true;
    /**
     * Holds either one thumbnail path per folder or every file of one folder, as asset paths like
     * "bg/name/file.png"; loadFolder hands this same list object to the adapter.
     */
    public List<String> imagePaths;
    /**
     * Asset folder paths of the form "bg/name", filled once in onCreateView.
     */
    public List<String> folderNames;

    /**
     * Adds one sticker view to editLayout, fitted to the screen area, scaled to 60% and left out
     * of edit mode; the StickerView calls back onStickerCreated, which feeds new stickers back
     * into this method.
     */
    public final void addSticker(Bitmap bitmap, Matrix matrix) {
        // Both icons are decoded on first use only and then shared by every sticker this fragment
        // adds.
        if (this.deleteIcon == null) {
            this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_newpic);
        }
        if (this.resizeIcon == null) {
            this.resizeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_resize_newpic);
        }
        Bitmap copy = Bitmap.createBitmap(bitmap);
        FrameLayout frameLayout = this.editLayout;
        StickerView stickerView = new StickerView(getContext(), copy, null, this.deleteIcon, this.resizeIcon, "", null, R.drawable.ic_add_newpic, R.drawable.ic_delete_newpic, R.drawable.ic_resize_newpic);
        stickerView.setTextAndStickerSelectedListner(new LayerSelectListener(frameLayout));
        stickerView.setStickerViewEditModeListener(new StickerView.StickerEditModeListener() {
            @Override
            public void onStickerSelected(StickerView sticker) {
            }
            @Override
            public void onStickerCreated(Bitmap stickerBitmap, Matrix stickerMatrix) {
                addSticker(stickerBitmap, stickerMatrix);
            }
            @Override
            public void onStickerDeselected(StickerView sticker) {
            }
        });
        // A matrix passed in is shifted 100 px right before it is applied, and this shift changes
        // the caller's Matrix object too.
        if (matrix != null) {
            matrix.postTranslate(100.0f, 0.0f);
            stickerView.setMatix(matrix);
        }
        // The view is added before its matrix is fitted, so the measurements below read
        // getSavedStickerBitmap from a view that is already in the layout.
        this.editLayout.addView(stickerView);

        // The fit area is the screen width by the screen height minus 96 dp. At
        // 1080x2340 px and density 3, that is 1080x2052.
        Matrix fitMatrix = BitmapMatrixUtils.getFitMatrix(stickerView.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, getResources().getDisplayMetrics())));
        // The bitmap centre is mapped through the fit matrix so the 60% scale shrinks the sticker
        // around its on-screen centre: a sticker fitted 1080 px wide ends up 648 px wide on that
        // same centre.
        float[] center = {stickerView.getSavedStickerBitmap().getWidth() / 2.0f, stickerView.getSavedStickerBitmap().getHeight() / 2.0f};
        fitMatrix.mapPoints(center);
        fitMatrix.postScale(0.6f, 0.6f, center[0], center[1]);
        stickerView.setMatix(fitMatrix);
        // Cleared so the new sticker starts unselected, and invalidate redraws it in that state.
        stickerView.inEdit = false;
        stickerView.invalidate();
    }

    /**
     * Replaces imagePaths with every file in the folder at index, as "folder/file", and rebinds
     * the whole adapter. If the asset listing throws, imagePaths is left as it was; an index
     * outside folderNames throws, since only IOException is caught.
     */
    public final void loadFolder(int index) {
        try {
            if (this.folderNames.size() <= 0) {
                return;
            }
            String[] list = getContext().getAssets().list(this.folderNames.get(index));
            // Clearing happens only after list() has succeeded, so a failed listing keeps the old
            // thumbnails.
            this.imagePaths.clear();
            for (int i = 0; i < list.length; i++) {
                this.imagePaths.add(this.folderNames.get(index) + "/" + list[i]);
            }
            BackgroundThumbAdapter backgroundThumbAdapter = this.thumbnailAdapter;
            // The adapter gets the same list object, so later changes to imagePaths show up there
            // after a notify call.
            backgroundThumbAdapter.paths = this.imagePaths;
            backgroundThumbAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets bitmap as the BackgroundView's source and gives it a root matrix that scales it
     * uniformly into the same fit area addSticker uses, centred with whole-pixel offsets.
     */
    public void fitBitmap(Bitmap bitmap) {
        this.stickerView.setBitmapOrigin(bitmap);
        BackgroundView backgroundView = this.stickerView;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float reservedHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, getResources().getDisplayMetrics());
        float scale;
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float areaWidth = (float) screenWidth;
        float areaHeight = (float) ((int) (((float) getResources().getDisplayMetrics().heightPixels) - reservedHeight));
        float areaRatio = areaWidth / areaHeight;
        float bitmapWidth = (float) width;
        float bitmapHeight = (float) height;
        float bitmapRatio = bitmapWidth / bitmapHeight;
        // Picks height-fit or width-fit. For an area 1080x2052 (ratio 0.526) and a 1000x3000
        // bitmap (ratio 0.333), both conditions hold, so scale is 2052/3000 = 0.684 and x offset
        // (1080-684)/2 = 198. A 1000x1000 bitmap fails the ratio test, so scale is 1080/1000 =
        // 1.08 and y offset is (2052-1080)/2 = 486.
        if (areaRatio < 1.0f ? width <= height && areaRatio > bitmapRatio : width <= height || areaRatio > bitmapRatio) {
            scale = areaHeight / bitmapHeight;
        } else {
            scale = areaWidth / bitmapWidth;
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((int) ((areaWidth - (bitmapWidth * scale)) / 2.0f), (int) ((areaHeight - (bitmapHeight * scale)) / 2.0f));
        backgroundView.setMatrixRoot(matrix);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only request 999 with RESULT_OK. It turns the picked Uri into a file path
        // according to its provider.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            Context context = getContext();
            Uri uri = intent.getData();
            int sdkInt = Build.VERSION.SDK_INT;
            // The picked Uri is also kept in UriPathResolver's static field before any path lookup
            // runs.
            UriPathResolver.selectedUri = uri;
            String path = null;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                    // directory plus "/DCIM/a.jpg"; ids from other volumes leave path null.
                    String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(idParts[0])) {
                        path = Environment.getExternalStorageDirectory() + "/" + idParts[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // From Android P on, the path is always built as the public Download folder
                    // plus a file name found by the steps below.
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        String uriString = "";
                        if (TextUtils.isEmpty("")) {
                            uriString = uri.toString();
                        }
                        // A name is taken from a File at the Uri's string only when such a file
                        // exists; otherwise the provider's display name is queried.
                        String fileName = null;
                        if (uriString != null) {
                            File file = new File(uriString);
                            if (file.exists()) {
                                fileName = file.getName();
                            }
                        }
                        if (TextUtils.isEmpty(fileName)) {
                            if (uri.getScheme().equals("content")) {
                                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null) {
                                    try {
                                        if (cursor.moveToFirst()) {
                                            path = cursor.getString(cursor.getColumnIndex("_display_name"));
                                        }
                                    } catch (Throwable t) {
                                        // Closes the cursor on any failure and rethrows, so it is
                                        // closed on both the failing and the normal path.
                                        cursor.close();
                                        throw t;
                                    }
                                    cursor.close();
                                }
                            }
                            if (path == null) {
                                String uriPath = uri.getPath();
                                // Keeps the last path segment when no display
                                // name was found.
                                int slashIndex = uriPath.lastIndexOf('/');
                                if (slashIndex != -1) {
                                    uriPath = uriPath.substring(slashIndex + 1);
                                }
                                fileName = uriPath;
                            } else {
                                fileName = path;
                            }
                        }
                        // A display name "pic.jpg" yields the external storage directory plus
                        // "/Download/pic.jpg".
                        path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                    } else {
                        String documentId = DocumentsContract.getDocumentId(uri);
                        Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                        // A "raw:" id holds the file's path; any other id is the numeric download id.
                        if (documentId.startsWith("raw:")) {
                            path = documentId.substring(4);
                        } else {
                            // Long.valueOf throws NumberFormatException if the id is neither
                            // "raw:" nor numeric.
                            path = UriPathResolver.queryPath(context, ContentUris.withAppendedId(downloadsUri, Long.valueOf(documentId).longValue()), null, null);
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // An id such as "image:42" selects the images table and queries it with _id =
                    // "42"; a type other than image, video or audio leaves contentUri null.
                    String[] mediaIdParts = DocumentsContract.getDocumentId(uri).split(":");
                    String mediaType = mediaIdParts[0];
                    Uri contentUri = null;
                    if ("image".equals(mediaType)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(mediaType)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(mediaType)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    path = UriPathResolver.queryPath(context, contentUri, "_id=?", new String[]{mediaIdParts[1]});
                }
            } else {
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        // For this provider the last path segment of the Uri is used directly as
                        // the path.
                        path = uri.getLastPathSegment();
                    } else {
                        path = UriPathResolver.queryPath(context, uri, null, null);
                    }
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    path = uri.getPath();
                }
            }
            // decodeFile returns null when the file can't be decoded, so bitmap may be null when
            // the runnable below runs.
            this.bitmap = BitmapFactory.decodeFile(path);
            // Posting queues the runnable on the preview view's UI thread to run after this
            // callback returns.
            this.previewImage.post(new ModeRunnable(this));
        }
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_fragment, container, false);

        this.sponsoredLayout = view.findViewById(R.id.fml_edit_sponsored);
        this.editLayout = view.findViewById(R.id.layout);
        this.thumbnailList = view.findViewById(R.id.reBg);
        this.galleryButton = view.findViewById(R.id.btnGallery);
        this.previewImage = view.findViewById(R.id.imvBitmap);
        // Shows whatever bitmap was set before the view was created.
        this.previewImage.setImageBitmap(this.bitmap);
        this.cancelButton = view.findViewById(R.id.buttonCancel);
        this.saveButton = view.findViewById(R.id.buttonSave);

        this.cancelButton.setOnClickListener(new DispatchClickListener(this));
        this.saveButton.setOnClickListener(new ActionClickListener2(this));
        // Both lists are created here, so loadFolder and BackgroundSelectListener can use them
        // only after onCreateView has run.
        this.folderNames = new ArrayList<>();
        this.imagePaths = new ArrayList<>();

        try {
            String[] list = getContext().getAssets().list("bg");
            for (int i = 0; i < list.length; i++) {
                this.folderNames.add("bg/" + list[i]);
            }

            // Each folder's first file becomes its thumbnail, so every folder under "bg" must hold
            // at least one file; folderFiles[0] is read without a check.
            for (int i = 0; i < this.folderNames.size(); i++) {
                String[] folderFiles = getContext().getAssets().list(this.folderNames.get(i));
                this.imagePaths.add(this.folderNames.get(i) + "/" + folderFiles[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.thumbnailAdapter = new BackgroundThumbAdapter(this.imagePaths);
        this.thumbnailAdapter.listener = new BackgroundSelectListener(this);
        this.thumbnailList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.thumbnailList.setAdapter(this.thumbnailAdapter);
        this.galleryButton.setOnClickListener(new ActionClickListener(this));

        // The background view ignores touches; stickers added later in editLayout draw above it
        // because FrameLayout draws later children on top.
        this.stickerView = new BackgroundView(getContext(), this.bitmap);
        this.stickerView.setCanableTouch(false);
        BackgroundView backgroundView = this.stickerView;
        Bitmap bitmap = this.bitmap;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float reservedHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0f, getResources().getDisplayMetrics());
        backgroundView.setMatrixRoot(BitmapMatrixUtils.getFitMatrix(bitmap, screenWidth, (int) (((float) getResources().getDisplayMetrics().heightPixels) - reservedHeight)));

        this.editLayout.addView(this.stickerView);
        // The photo goes over the background as a movable sticker.
        addSticker(this.placeholderBitmap, null);

        // With several folders the gallery button shows a back icon, since the first folder is
        // about to be opened.
        if (this.folderNames.size() > 1) {
            this.galleryButton.setImageResource(R.drawable.ic_back);
        }

        // Cleared before loading the first folder, so taps go straight to image selection in
        // BackgroundSelectListener.
        this.firstSelection = false;
        loadFolder(INITIAL_INDEX);
        BackgroundThumbAdapter backgroundThumbAdapter = this.thumbnailAdapter;
        backgroundThumbAdapter.selectPosition(INITIAL_INDEX);
        if (this.imagePaths.size() > 0) {
            // The first image of the opened folder is loaded on a new thread by BitmapLoader;
            // nothing is loaded when the folder is empty.
            new Thread(new BitmapLoader(this, this.imagePaths.get(INITIAL_INDEX))).start();
        }

        return view;
    }

    /**
     * Asks the hosting EditActivity to remove this fragment and then to finish if it was launched
     * for this tool alone; the host must be an EditActivity or the cast throws.
     */
    public void returnToEditor() {
        ((EditActivity) getActivity()).removeFragment(this);
        ((EditActivity) getActivity()).finishIfSingleToolLaunch();
    }

    /**
     * Asks before leaving; Discard returns to the editor without applying anything.
     */
    public void confirmDiscard() {
        // Only the confirm button gets a handler, which leaves through returnToEditor.
        DialogUtils.showConfirmDialog(getActivity(), null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                returnToEditor();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
