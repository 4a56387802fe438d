/*
 * A screen where the user draws a signature and gets the strokes back as a list of points.
 * Starting points come from saved instance state, or on first launch from the
 * SIGNATURE_DRAWING_POINT_ARG intent extra, and are handed to the drawing view. Save finishes with
 * RESULT_OK and the points under SIGNATURE_DRAWING_RESULT, while Back finishes without a result.
 * On phones the screen is held in landscape from onCreate until onDestroy.
 */
package com.solrefen.solrefen.features.forms.signature;

import app.databinding.DrawingScreenBinding;
import app.fragments.BasePresenterActivity;
import app.fragments.StatefulPresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.evernote.android.state.State;

import java.util.ArrayList;

public class SignatureDrawingActivity extends BasePresenterActivity {

    private DrawingScreenBinding binding;

    @State
    ArrayList<Point> pointArrayList;

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawing_screen;
    }

    @Override
    protected StatefulPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onPresenterReady() {

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.slovak_colour));


        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        binding.toolbar.setNavigationOnClickListener(this::closeScreen);
        binding.drawingTools.clearButton.setText(R.string.btn_clear);
        binding.drawingTools.saveButton.setText(R.string.save);

        binding.drawingView.initView();

        //Check the arguments for any potentially existing drawing points
        Intent intent = getIntent();
                // Restored state takes precedence over the intent extra, so after a rotation the
                // canvas shows the strokes drawn so far rather than the initial ones.
                if(pointArrayList == null)
    {
        pointArrayList = intent.getParcelableArrayListExtra("SIGNATURE_DRAWING_POINT_ARG");
    }

        if(pointArrayList != null)
    {
        // Both sources may be absent, which leaves an empty canvas.
        binding.drawingView.setUpInitData(pointArrayList);
    }

        binding.drawingTools.clearButton.setOnClickListener(this::onClearClicked);
        binding.drawingTools.saveButton.setOnClickListener(this::onSaveClicked);
    }

    protected void saveSignature() {
        final ArrayList<Point> drawingPoints = binding.drawingView.getDrawingPoints();

        // A null or empty drawing is ignored: the screen stays open and no result is set.
        if(!CollectionUtils.isNullOrEmpty(drawingPoints)) {
            returnResult();
        }
    }

    protected void clearSignature(){
        binding.drawingView.clear();
    }

    public void returnResult() {
        Intent data = new Intent();
        // Reads the points from the view again rather than reusing the list checked in
        // saveSignature.
        data.putExtra("SIGNATURE_DRAWING_RESULT", binding.drawingView.getDrawingPoints());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public String getLogTag() {
        return "SignatureDrawingActivity";
    }

    private void closeScreen(View view) {
        // There is no setResult call, so the caller receives RESULT_CANCELED.
        finish();
    }

    private void onClearClicked(View view) {
        clearSignature();
    }

    private void onSaveClicked(View view) {
        saveSignature();
    }

    /**
     * Called when the activity is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate so that getContentView already has a binding if the base
        // class asks for it during onCreate.
        binding = DrawingScreenBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        // Force landscape mode unless the device is a tablet.
        if (!ActivityUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Release the forced orientation when the activity is destroyed.
        if (!ActivityUtils.isTablet(this))
        {
            // Gives orientation control back to the sensor after the landscape lock set in
            // onCreate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * Store the data of the current signature in the save instance state
     *
     * @param outState The bundle to store the data
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Copies the view's points into the @State field before super saves it, so it holds the
        // strokes on screen.
        pointArrayList = binding.drawingView.getDrawingPoints();
        super.onSaveInstanceState(outState);
    }
}
