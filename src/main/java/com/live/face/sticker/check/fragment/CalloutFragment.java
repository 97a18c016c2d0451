/*
 * A fragment where the user picks a callout bubble background from a three-column grid and types
 * text into a resizing preview. setupListeners relies on hostActivity, which onCreate sets, and
 * reads the "from" argument into fromSource. On Done with non-empty input, fromSource decides how
 * the selected background and defaultText reach a CalloutDetailsFragment stored under the tag
 * "calloutDetailsFrament": through an existing instance, a new one shown by EditActivity, or a
 * container replace. The fragment then removes itself through EditActivity. The host must be an
 * EditActivity, because the Done and discard paths cast hostActivity to it.
 */
package com.live.face.sticker.check.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.live.face.sticker.check.build.pesenter.custom.CalloutDetailsFragment;
import com.live.face.sticker.check.pack.data.activity.AutoResizeTextView;
import com.live.face.sticker.check.utility.EditActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

import app.listeners.ClickHandler;
import app.listeners.ClickRouter;

import app.ads.ui.BasePresenter;
import app.ads.ui.PresenterContract;

import app.sticker.ui2.BaseMvpFragment;

import app.ui.CalloutAdapter;

import helpers.ResizeTextListener;

import callbacks.CalloutListener;
import callbacks.CalloutTextWatcher;

import utils.NetworkUtils;

public class CalloutFragment extends BaseMvpFragment {

    public FragmentActivity hostActivity;
    @BindView(R.id.rcvCallout)
    public RecyclerView rcvCallout;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.resizeText)
    public AutoResizeTextView resizeTextView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.inputText)
    public EditText  inputText;
    /**
     * Built in setupListeners with a CalloutListener wrapping this fragment, which is how grid
     * picks reach the fragment.
     */
    public CalloutAdapter calloutAdapter;

    /**
     * Width in pixels, captured in setupListeners and reused by applyTextToView for the text size.
     */
    public int screenWidth;
    /**
     * Passed to the details fragment through pushBitmap. This class never assigns it, so it holds
     * whatever other code stored in it before Done.
     */
    public Bitmap bitmap;

    /**
     * Index 0 (callout2) is the default pick. It matches the preview background set in
     * setupListeners.
     */
    public static final int[] calloutDrawables = new int[]{R.drawable.callout2, R.drawable.callout3, 
    R.drawable.callout4, R.drawable.calout_1, R.drawable.calout_2, R.drawable.calout_3, 
    R.drawable.calout_4, R.drawable.calout_5, R.drawable.calout_6, R.drawable.calout_7, 
    R.drawable.calout_8, R.drawable.calout_9, R.drawable.calout_10, R.drawable.calout_11, 
    R.drawable.calout_12, R.drawable.calout_13, R.drawable.calout_14, R.drawable.calout_15, 
    R.drawable.calout_16, R.drawable.calout_17, R.drawable.calout_18, R.drawable.calout_19, 
    R.drawable.calout_20, R.drawable.calout_21, R.drawable.calout_22, R.drawable.calout_23, 
    R.drawable.calout_24, R.drawable.calout_25, R.drawable.calout_26, R.drawable.calout_27, 
    R.drawable.calout_28, R.drawable.calout_29, R.drawable.calout_30, R.drawable.calout_31, 
    R.drawable.calout_32, R.drawable.calout_33, R.drawable.calout_34, R.drawable.calout_35};


    
    public boolean initialized = false;
    /**
     * Taken from the "from" argument and 0 when that argument or the bundle is missing. Value 1,
     * value 23 and anything else select different Done branches.
     */
    public int fromSource;
    /**
     * Stays 0 until setupListeners stores calloutDrawables[0]. It is later sent as "resBackground"
     * or to addCalloutSticker.
     */
    public int selectedDrawableRes = 0;

    /**
     * This field, not the typed input, is the text handed to the details fragment in every branch.
     */
    public String defaultText = "Write something";

    @Override
    public void setupViews() {
        
    }

    @Override
    public void setupListeners() {
        // input text
        inputText.addTextChangedListener(new CalloutTextWatcher(this));
        inputText.setOnClickListener(new ClickRouter(this));

        // resize text
        resizeTextView.setOnClickListener(new ClickHandler(this));
        // Without arguments fromSource keeps 0, which falls into the default branch on Done.
        if (getArguments() != null) {
            this.fromSource = getArguments().getInt("from", 0);
        }
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // hostActivity is set in onCreate, so this method must not run before onCreate.
        this.resizeTextView.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.callout2));
        // For a 1080 px wide screen the preview is 360 by 270 px, and its text size becomes 1080 *
        // 10 = 10800 in TextView's default sp unit.
        resizeTextView.setWidth(screenWidth/3);
        resizeTextView.setHeight(screenWidth/4);
        resizeTextView.setGravity(Gravity.CENTER);
        resizeTextView.setTextSize((float)(screenWidth * 10));
        this.selectedDrawableRes = calloutDrawables[0];
        this.calloutAdapter = new CalloutAdapter(new CalloutListener(this));
        // Three columns per row for the callout thumbnails.
        GridLayoutManager layoutManager = new GridLayoutManager(this.hostActivity, 3);
        
        this.rcvCallout.setLayoutManager(layoutManager);
        this.rcvCallout.setAdapter(this.calloutAdapter);

    }
    
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_callout;
    }
    @Override
    public PresenterContract createPresenter() {
        return null;
    }

    @Override
    public BasePresenter createView() {
        return null;
    }
     
    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        // Both ids reach this method through the click listeners that CalloutFragment_ViewBinding
        // installs.
        switch (view.getId()) {
        case R.id.buttonCancel:
            this.closeFragment();
            break;
        case R.id.buttonDone:
            // With empty input only a toast is shown and nothing is passed on, but the keyboard is
            // still hidden below.
            if (!inputText.getText().toString().isEmpty()) {
                // The tag must match the one used when the details fragment is added; the lookup
                // returns null when none is attached.
                CalloutDetailsFragment detailsFragment = (CalloutDetailsFragment) this.hostActivity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                switch (fromSource) {
                // Source 1 expects a details fragment already attached under the tag, since the
                // result is used without a null check.
                case 1:
                    detailsFragment.addCalloutSticker(this.selectedDrawableRes, this.defaultText);
                    break;
                case 23:
                    if (detailsFragment == null) {
                        detailsFragment = new CalloutDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("param1", null);
                        bundle.putString("param2", null);
                        // The bundle set just after replaces this one, so the new fragment's final
                        // arguments hold only resBackground and string.
                        detailsFragment.setArguments(bundle);
                        detailsFragment.pushBitmap(bitmap);
                        Bundle args = new Bundle();
                        args.putInt("resBackground", selectedDrawableRes);
                        args.putString("string", defaultText);
                        detailsFragment.setArguments(args);
                        detailsFragment.sourceType = 23;
                        ((EditActivity) this.hostActivity).showFragment(detailsFragment, "calloutDetailsFrament");
                    } else {
                        detailsFragment.addCalloutSticker(this.selectedDrawableRes, this.defaultText);
                    }
                    break;
                default:
                    // Reuses an existing details fragment or builds a new one, then always
                    // replaces the llFragmentContainer content with it. Any other fragment in that
                    // container is removed.
                    if (detailsFragment == null) {
                        detailsFragment = new CalloutDetailsFragment();
                        Bundle bundleCalloutDetail = new Bundle();
                        bundleCalloutDetail.putString("param1", null);
                        bundleCalloutDetail.putString("param2", null);
                        detailsFragment.setArguments(bundleCalloutDetail);
                        
                    }
                    detailsFragment.pushBitmap(bitmap);
                    Bundle args = new Bundle();
                    args.putInt("resBackground", this.selectedDrawableRes);
                    args.putString("string", this.defaultText);
                    detailsFragment.setArguments(args);
                    FragmentTransaction transaction = ((EditActivity) this.hostActivity).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.llFragmentContainer, detailsFragment, "calloutDetailsFrament");
                    // commitAllowingStateLoss lets the replace run even after the activity saved
                    // its state, at the cost of the transaction being dropped on restore.
                    transaction.commitAllowingStateLoss();
                    break;
                }
                ((EditActivity)this.hostActivity).removeFragment(this);
            } else {
                Toast.makeText(this.getContext(), this.hostActivity.getResources().getString(R.string.emty_toast), Toast.LENGTH_SHORT).show();
            }

            Activity activity = this.getActivity();
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");

            View focusedView = activity.getCurrentFocus();
            // When nothing holds focus, a fresh View stands in so the window-token call does not
            // dereference null.
            if (focusedView == null) {
                focusedView = new View(activity);
            }

            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            break;
        }
    }

    public final void applyTextToView(String memesText) {
        // Runs only while the preview text equals the empty string, so later calls keep the first
        // text. Width grows by 10%, for example 360 px to 396 px, and text size becomes
        // screenWidth, for example 1080.
        if (this.resizeTextView.getText().equals("")) {
            this.resizeTextView.setWidth((int) ((double) this.resizeTextView.getWidth() * 1.1D));
            this.resizeTextView.setText(memesText);
            this.resizeTextView.setTextSize((float) screenWidth);
            // The listener receives this fragment and the same text applied here.
            this.resizeTextView.setTextResizeListener(new ResizeTextListener(this, memesText));
            this.resizeTextView.requestLayout();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every use of hostActivity in this class depends on this assignment.
        hostActivity = getActivity();
    }
    
    @Override
    public void showDiscardDialog() {
        // No dialog is shown here: this hides the keyboard through NetworkUtils and removes the
        // fragment directly.
        NetworkUtils.hideKeyboard(hostActivity);
        ((EditActivity)this.hostActivity).removeFragment(this);
    }

}
