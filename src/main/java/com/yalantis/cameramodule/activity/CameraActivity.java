package com.yalantis.cameramodule.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solrefen.solrefen.R;

import camera.CameraFragment;

/**
 * Takes photos with the camera fragment. The Intent extras are the fragment's arguments ("path",
 * "open_photo_preview", "multiple_capture_with_confirm", ...); "layout_id" is this screen's layout,
 * which must hold a container with the id content. The fragment returns the photos' paths under
 * "captured_path".
 */
public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getIntent().getIntExtra("layout_id", R.layout.activity_camera));

        // After recreation the fragment manager restores the camera fragment.
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            Fragment fragment = new CameraFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
    }
}
