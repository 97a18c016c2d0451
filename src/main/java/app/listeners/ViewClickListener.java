/*
 * Turns taps on many screens into actions, choosing the branch by the type code that each
 * constructor sets and casting target to the matching class. Branches open dialogs (a brush color
 * picker, a policy web page, a shape editor), switch a screen's panels or modes, ask a GL view for
 * its result image, open ShareActivity for a tapped collection image, or carry text from the
 * text-drawing screen onto the draw view. A color swatch tap is forwarded to its adapter's
 * ColorSelectListener, such as the listeners in this package, as a position and color string.
 * Activities are started through startActivityFromFragment.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.face.sticker.check.build.BrushFragment;
import com.live.face.sticker.check.build.inter.ads.BorderFragment;
import com.live.face.sticker.check.build.pesenter.custom.ShareActivity;
import com.live.face.sticker.check.build.utils.photo.DrawImageFragment;
import com.live.face.sticker.check.fragment.StretchActivity;
import com.live.face.sticker.check.utility.EditActivity;
import com.bramerel.editor.features.picphoto.view.ImageHandleGLSurfaceView;
import com.safedk.android.utils.Logger;

import frame.art.master.live.face.sticker.sweet.camera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.sticker.effect.CalloutAdapter;
import app.sticker.ui.ColorPickerAdapter;
import app.blend.TintHelper;
import utils.NetworkUtils;
import textdraw.TextDrawFragment;
import colorpickerview.ColorChangeCallback;
import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorPickerOkListener;
import editor.EditorUtils;
import sticker.edit.CollectionAdapter;
import album.CollectionFragment;
import app.skincolor.AdRequestState;
import helpers.ShapeSetListener;
import listeners.DismissClickListener;
import listeners.FillClickListener;
import listeners.SeekBarMinusPlusListener;
import listeners.SeekBarPlusMinusListener;
import listeners.ShapeOpacitySeekListener;
import listeners.ShapeSelectListener;
import listeners.StrokeClickListener;
import listeners.StrokeShapeClickListener;
import listeners.ToolClickListener;
import stretch.StretchRenderCallback;

public final class ViewClickListener implements  View.OnClickListener {

    public final Object target;
    // Chooses which target and action onClick serves.
    public final int type;

    @Override
    public final void onClick(View view) {
        // Types: 0 brush color picker, 1 policy dialog, 2 border inside mode, 3 hide color panel,
        // 4 shape dialog, 5 stretch result, 6 collection image, 7 apply text; the default branch
        // serves type 8, a color swatch.
        switch (type) {
            case 0: {

                BrushFragment brushFragment = (BrushFragment) target;
                Context context = brushFragment.getContext();

                ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(context);
                colorPickerDialogBuilder.builder.setTitle("Color Picker");
                // The dialog opens at white with wheel type 1, and density 12 is passed straight
                // to the picker view.
                colorPickerDialogBuilder.initialColor(Color.WHITE);
                colorPickerDialogBuilder.wheelType(1);
                colorPickerDialogBuilder.colorPickerView.setDensity(12);
                ColorChangeCallback colorChangeCallback = NoOpIntListener.INSTANCE;
                // NoOpIntListener is added for live color changes, so moving the wheel leaves the
                // brush alone until OK.
                colorPickerDialogBuilder.colorPickerView.colorChangedListeners.add(colorChangeCallback);

                ColorCallbackListener colorPickCallback = new ColorCallbackListener(brushFragment);
                // OK goes through ColorPickerOkListener with a ColorCallbackListener built for the
                // brush fragment, whose type 0 branch deselects the swatch and sets the brush
                // color; Cancel uses NoOpDialogListener.
                ColorPickerOkListener colorPickerOkListener = new ColorPickerOkListener(colorPickerDialogBuilder, colorPickCallback);
                colorPickerDialogBuilder.builder.setPositiveButton("OK", colorPickerOkListener);
                DialogInterface.OnClickListener cancelListener = NoOpDialogListener.INSTANCE;
                colorPickerDialogBuilder.builder.setNegativeButton("Cancel", cancelListener);

                colorPickerDialogBuilder.build().show();
                return;
            }
            case 1: {

                HomeScreen homeScreen = (HomeScreen) target;
                Activity activity = homeScreen.activity;
                // Without a network connection only a long toast with the connection error string
                // is shown.
                if (NetworkUtils.isNetworkAvailable(activity)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // A null parent with attachToRoot false inflates the layout unattached, so the
                    // dialog can hold it through setView.
                    ViewGroup parent = null;
                    View policyView = inflater.inflate(R.layout.policy_view, parent, false);
                    WebView webView = policyView.findViewById(R.id.webview);
                    WebSettings settings = webView.getSettings();
                    // JavaScript is enabled before loadUrl so the setting already applies to the
                    // page being loaded.
                    settings.setJavaScriptEnabled(true);
                    webView.loadUrl("https://policy.example/privacy.html");
                    builder.setView(policyView);
                    // The only button is a negative one labeled Agree with a null listener, so
                    // pressing it just dismisses the dialog.
                    builder.setNegativeButton("Agree", null);
                    builder.show();
                }
                else {
                    Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                }
                return;
            }

            case 2: {
                BorderFragment borderFragment = (BorderFragment) target;
                Objects.requireNonNull(borderFragment);
                // Switches the border view to mode -2, relabels the slider as Opacity and marks
                // the inside button selected and the outside one not.
                borderFragment.borderView.setMode(-2);
                borderFragment.tvRadius.setText("Opacity");
                borderFragment.buttonOutside.setSelected(false);
                borderFragment.buttonInside.setSelected(true);
                return;
            }
            case 3: {
                AdRequestState adRequestState = (AdRequestState) target;
                // Hides the colour panel and clears colorPanelShown together, so the view and the flag stay
                // in step.
                adRequestState.colorPanel.setVisibility(View.INVISIBLE);
                adRequestState.colorPanelShown = false;
                Objects.requireNonNull(adRequestState.activity);
                return;
            }
            case 4: {

                DrawImageFragment drawImageFragment = (DrawImageFragment) target;
                drawImageFragment.brushSize = 442;
                // Tab colors are reset here, and the shape tab is highlighted at the end of this
                // branch.
                drawImageFragment.resetTabColors();
                AlertDialog.Builder builder = new AlertDialog.Builder(drawImageFragment.getContext());
                View dialogView = drawImageFragment.getLayoutInflater().inflate(R.layout.dialog_shape, null);
                builder.setView(dialogView);
                // The dialog is not cancelable, so only its CANCEL or SET buttons close it.
                builder.setCancelable(false);

                RadioButton radioButtonFill = dialogView.findViewById(R.id.radioFill);
                RadioButton radioButtonStroke = dialogView.findViewById(R.id.radioStroke);
                // The radio pair starts from the draw view's current stroke flag, with exactly one
                // of the two checked.
                if (drawImageFragment.drawView.getIsStroke()) {
                    radioButtonStroke.setChecked(true);
                    radioButtonFill.setChecked(false);
                } else {
                    radioButtonStroke.setChecked(false);
                    radioButtonFill.setChecked(true);
                }
                TextView tvFill = dialogView.findViewById(R.id.tvFill);
                TextView tvStroke = dialogView.findViewById(R.id.tvStroke);
                TextView tvSet = dialogView.findViewById(R.id.tvSet);
                TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
                ImageView imvPreview = dialogView.findViewById(R.id.imvPreview);
                SeekBar sbOpacity = dialogView.findViewById(R.id.sbOpacity);
                TextView tvDetailsOpacity = dialogView.findViewById(R.id.tvDetailsOpacity);
                ImageButton increaseOpacity = dialogView.findViewById(R.id.increaseOpacity);
                ImageButton decreaseOpacity = dialogView.findViewById(R.id.decreaseOpacity);
                ImageButton btnColor = dialogView.findViewById(R.id.btnColor);
                btnColor.setBackgroundColor(drawImageFragment.drawView.getColorShape());
                RecyclerView rePaint = dialogView.findViewById(R.id.rePaint);

                ArrayList<String> shapePaths = new ArrayList<>();

                // Each asset name gets the "shape/stroke/" prefix, so a name "a.png" becomes
                // "shape/stroke/a.png".
                Iterator iterator = drawImageFragment.shapeAssetNames.iterator();
                while (iterator.hasNext()) {
                    shapePaths.add("shape/stroke/" + (String) iterator.next());
                }
                CalloutAdapter shapeAdapter = new CalloutAdapter(shapePaths);

                shapeAdapter.clickListener = new ShapeSelectListener(drawImageFragment, shapeAdapter, radioButtonStroke, imvPreview);

                // The preview uses the shape at the draw view's current index, the stroke choice
                // from the radio button and the current shape color; previewBitmap keeps the
                // bitmap from before applyAlpha adds the current opacity.
                drawImageFragment.previewBitmap = drawImageFragment.loadShapeBitmap(
                        drawImageFragment.shapeAssetNames.get(drawImageFragment.drawView.getIndexShape()),
                        radioButtonStroke.isChecked(), drawImageFragment.drawView.getColorShape());
                imvPreview.setImageBitmap(drawImageFragment.applyAlpha(drawImageFragment.previewBitmap,
                        drawImageFragment.drawView.getOpacityShape()));
                // Highlights the current shape so the grid opens on it.
                shapeAdapter.setSelectedPosition(drawImageFragment.drawView.getIndexShape());
                // Three columns, vertical, not reversed.
                rePaint.setLayoutManager(new GridLayoutManager(drawImageFragment.getContext(), 3, GridLayoutManager.VERTICAL, false));
                rePaint.setAdapter(shapeAdapter);
                // The shape opacity, on a 0 to 255 range, is mapped through toPercent for the seek
                // bar, and the same value labels tvDetailsOpacity followed by " %".
                sbOpacity.setProgress((int) drawImageFragment.toPercent(drawImageFragment.drawView.getOpacityShape(), 0.0F, 255.0F));

                tvDetailsOpacity.setText((int) drawImageFragment.toPercent(drawImageFragment.drawView.getOpacityShape(), 0.0F, 255.0F) + " %");
                sbOpacity.setOnSeekBarChangeListener(new ShapeOpacitySeekListener(drawImageFragment, tvDetailsOpacity, imvPreview));
                View.OnClickListener onClickListener = new ToolClickListener(drawImageFragment, btnColor, radioButtonStroke, imvPreview);
                btnColor.setOnClickListener(onClickListener);

                // The plus and minus buttons each step sbOpacity through their own listener class.
                onClickListener = new SeekBarPlusMinusListener(sbOpacity, 0);
                increaseOpacity.setOnClickListener(onClickListener);

                onClickListener = new SeekBarMinusPlusListener(sbOpacity, 0);
                decreaseOpacity.setOnClickListener(onClickListener);

                onClickListener = new FillClickListener(drawImageFragment, radioButtonFill, radioButtonStroke, imvPreview);
                tvFill.setOnClickListener(onClickListener);
                onClickListener = new StrokeClickListener(drawImageFragment, radioButtonStroke, radioButtonFill, imvPreview);
                tvStroke.setOnClickListener(onClickListener);

                onClickListener = new StrokeShapeClickListener(drawImageFragment, radioButtonStroke, imvPreview);
                radioButtonFill.setOnClickListener(onClickListener);
                onClickListener = new ToolClickListener(drawImageFragment, radioButtonFill, radioButtonStroke, imvPreview);
                radioButtonStroke.setOnClickListener(onClickListener);

                // show() does not block, so the mode changes below take effect at once, before the
                // user picks SET or CANCEL.
                builder.setNegativeButton("CANCEL", DismissClickListener.INSTANCE)
                        .setPositiveButton("SET", new ShapeSetListener(drawImageFragment))
                        .create()
                        .show();

                // Shape mode is turned on with eraser and text modes off, so only one drawing mode
                // is active.
                drawImageFragment.drawView.setErasering(false);
                drawImageFragment.drawView.setTexting(false);
                drawImageFragment.drawView.setIsShape(true);
                // Tints the shape icon and its label as the selected tab.
                TintHelper.setTintSelected(drawImageFragment.activity, drawImageFragment.imvShape);

                drawImageFragment.tvShape.setTextColor(drawImageFragment.getResources().getColor(R.color.tint_select_main));
                return;
            }
            case 5: {
                StretchActivity stretchActivity = (StretchActivity) target;
                View progressView = stretchActivity.progressView;
                // Hides the progress view and shows the content, then asks the GL view for its
                // result bitmap, which goes to StretchRenderCallback.
                progressView.setVisibility(View.INVISIBLE);
                stretchActivity.contentView.setVisibility(View.VISIBLE);
                ImageHandleGLSurfaceView glSurfaceView = stretchActivity.glSurfaceView;
                StretchRenderCallback renderCallback = new StretchRenderCallback(stretchActivity);
                Objects.requireNonNull(glSurfaceView);
                glSurfaceView.getResultBitmap(renderCallback);
                return;
            }
            case 6: {
                CollectionAdapter.CollectionViewHolder collectionViewHolder = (CollectionAdapter.CollectionViewHolder) target;
                CollectionAdapter.CollectionItemListener listener = collectionViewHolder.adapter.listener;

                // With no item listener set, the tap does nothing.
                if(listener != null){
                    int adapterPosition = collectionViewHolder.getAdapterPosition();
                    CollectionFragment.AdapterListener adapterListener = (CollectionFragment.AdapterListener) listener;

                    // The listener must be a CollectionFragment.AdapterListener. The adapter
                    // position must index the imageUris of bucket 0.
                    String path = adapterListener.fragment.buckets.get(0).imageUris.get(adapterPosition);
                    Intent intent = new Intent(adapterListener.fragment.activity, ShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_CHOOSE", path);
                    // The chosen path goes under KEY_CHOOSE, the same key the slim-body close path
                    // in ColorCallbackListener uses, and fromAct is set to 1.
                    bundle.putInt("fromAct", 1);
                    intent.putExtras(bundle);

                    startActivityFromFragment(adapterListener.fragment, intent);

                }
                return;
            }
            case 7: {
                TextDrawFragment textDrawFragment = (TextDrawFragment) target;
                int sdkInt = Build.VERSION.SDK_INT;
                // Checks the view that shows the text on this SDK, strokeTextView from Lollipop on
                // and previewTextView before it; empty text only shows a short toast.
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP ? textDrawFragment.strokeTextView.getText().toString().isEmpty() : textDrawFragment.previewTextView.getText().toString().isEmpty()) {
                    Toast.makeText(textDrawFragment.getContext(), textDrawFragment.getContext().getResources().getString(R.string.emty_toast), Toast.LENGTH_SHORT).show();
                } else {
                    // Looks the draw fragment up by the tag "drawImageFragment"; if none is found
                    // the tap does nothing and the text screen stays open.
                    DrawImageFragment drawImageFragment = (DrawImageFragment) textDrawFragment.getActivity()
                            .getSupportFragmentManager().findFragmentByTag("drawImageFragment");
                    if (drawImageFragment != null) {
                        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                            String text = textDrawFragment.strokeTextView.getText().toString();
                            int textSize = (int) textDrawFragment.strokeTextView.getTextSize();
                            int colorText = textDrawFragment.strokeTextView.getColorText();
                            int strokeColor = textDrawFragment.strokeTextView.getStrokeColor();
                            float strokeWidth = textDrawFragment.strokeTextView.getStrokeWidth();
                            Typeface typeface = textDrawFragment.strokeTextView.getTypeface();
                            // The draw view's path is reset before the text and its style are
                            // copied, and text mode is turned on with eraser and shape modes off.
                            drawImageFragment.drawView.path.reset();
                            drawImageFragment.drawView.setFont(typeface);
                            drawImageFragment.drawView.setTextDraw(text);
                            drawImageFragment.drawView.setSizeText(textSize);
                            drawImageFragment.drawView.setColorBgText(colorText);
                            drawImageFragment.drawView.setColorStrokeText(strokeColor);
                            drawImageFragment.drawView.setTexting(true);
                            drawImageFragment.drawView.setWidthStroke(strokeWidth);
                            drawImageFragment.drawView.setErasering(false);
                            drawImageFragment.drawView.setIsShape(false);
                        } else {
                            // Below Lollipop only text, size, color and font are copied, since the
                            // preview view carries no stroke color or width.
                            String text = textDrawFragment.previewTextView.getText().toString();
                            int textSize = (int) textDrawFragment.previewTextView.getTextSize();
                            int currentTextColor = textDrawFragment.previewTextView.getCurrentTextColor();
                            Typeface typeface = textDrawFragment.previewTextView.getTypeface();
                            drawImageFragment.drawView.path.reset();
                            drawImageFragment.drawView.setFont(typeface);
                            drawImageFragment.drawView.setTextDraw(text);
                            drawImageFragment.drawView.setSizeText(textSize);
                            drawImageFragment.drawView.setColorBgText(currentTextColor);
                            drawImageFragment.drawView.setTexting(true);
                            drawImageFragment.drawView.setErasering(false);
                            drawImageFragment.drawView.setIsShape(false);
                        }

                        ((EditActivity) textDrawFragment.getActivity()).removeFragment(textDrawFragment);
                        // The text screen is removed and the keyboard hidden only after the text
                        // has been handed to the draw view.
                        EditorUtils.hideKeyboard(textDrawFragment.getActivity());
                    }
                }
                return;
            }
            default: {
                ColorPickerAdapter.ColorViewHolder holder = (ColorPickerAdapter.ColorViewHolder) target;
                // Forwards the row's adapter position and that item's color string to the
                // adapter's listener; the same position indexes items, so the list and the rows
                // must stay in step.
                holder.adapter.listener.onColorSelected(holder.getAdapterPosition(), holder.adapter.items.get(holder.getAdapterPosition()).color);
                return;
            }
        }
    }

    public ViewClickListener(CollectionAdapter.CollectionViewHolder target) {
        this.type = 6;
        this.target = target;
    }

    public ViewClickListener(BrushFragment target) {
        this.type = 0;
        this.target = target;
    }

    public ViewClickListener(BorderFragment target) {
        this.type = 2;
        this.target = target;
    }

    public ViewClickListener(DrawImageFragment target) {
        this.type = 4;
        this.target = target;
    }

    public ViewClickListener(StretchActivity target) {
        this.type = 5;
        this.target = target;
    }

    public ViewClickListener(TextDrawFragment target) {
        this.type = 7;
        this.target = target;
    }

    public ViewClickListener(ColorPickerAdapter.ColorViewHolder target) {
        this.type = 8;
        this.target = target;
    }

    public ViewClickListener(HomeScreen target) {
        this.type = 1;
        this.target = target;
    }

    public ViewClickListener(AdRequestState target) {
        this.type = 3;
        this.target = target;
    }

    /**
     * Logs a debug line, then starts the intent from the fragment; a null intent is ignored after
     * the log.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
