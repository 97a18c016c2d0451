/*
 * Shows a dispersion editing screen over an image chosen earlier. onCreate builds a Path from the
 * Point list passed under "pathCrop" and reads the image file path from "pathImage". It then
 * computes a fit matrix for the decoded image against the screen size and shows a DispersionData
 * fragment in R.id.rootView. The fragment reports back through dispersionListener, whose onClose
 * finishes the activity, so the fragment decides when the screen closes.
 */
package com.live.face.sticker.check.build.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import frame.art.master.live.face.sticker.sweet.camera.R;

import matrix.BitmapMatrixUtils;

import java.util.ArrayList;

import dispersion.DispersionData;

public class DispersionActivity extends AppCompatActivity {
    /**
     * Created in the constructor, so it exists before onCreate hands it to the fragment. onResult
     * ignores the bitmap, and onClose ends the activity.
     */
    public DispersionData.DispersionListener dispersionListener;

    public DispersionActivity() {
        this.dispersionListener = new DispersionData.DispersionListener() {
            @Override
            public void onResult(Bitmap bitmap) {
            }

            @Override
            public void onClose() {
                DispersionActivity.this.finish();
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dispersion);
        Path path = new Path();
        String imagePath = "";
        new Matrix();
        int i = 0;
        if (this.getIntent() != null) {
            // Each entry is cast to android.graphics.Point, so coordinates are whole pixels. The
            // first point starts the path with moveTo and every later one adds a straight segment.
            // For example, the points (0,0), (10,0), (10,10) give an open L of two segments.
            ArrayList points = this.getIntent().getExtras().getParcelableArrayList("pathCrop");
            while (i < points.size()) {
                float x = ((Point) points.get(i)).x;
                float y = ((Point) points.get(i)).y;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                ++i;
            }
            this.getIntent().getExtras().getInt("widthCropView");
            this.getIntent().getExtras().getInt("heightCropView");
            imagePath = this.getIntent().getExtras().getString("pathImage");
        } else {
            // finish() only schedules the close, so the remaining steps of onCreate still run,
            // with imagePath left as "".
            this.finish();
        }
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;
        // The fit area is the screen height minus 156dp. At density 2.0 that
        // removes 312px, so a 1920px screen leaves 1608.
        BitmapMatrixUtils.getFitMatrix(BitmapFactory.decodeFile(imagePath), width, (int) (height - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156.0f, this.getResources().getDisplayMetrics())));
        DispersionData fragment = new DispersionData();
        fragment.listener = this.dispersionListener;
        // Added to the back stack under the tag "fragmentDispersion"; Back still leaves the
        // activity at once (onBackPressed), as it holds nothing but this fragment.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.rootView, fragment, "fragmentDispersion").addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
