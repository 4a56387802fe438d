package com.solrefen.solrefen.features.settings;

import android.os.Bundle;

import app.fragments.BaseAppCompatActivity;

import com.solrefen.solrefen.R;

/**
 * The experimental settings: hosts SettingsExperimentalFragment, whose switch turns the document
 * viewer on or off. Also reached by the "experimental-features" deep link.
 */
public class SettingsExperimentalActivity extends BaseAppCompatActivity {

    @Override
    public String getLogTag() {
        return "SettingsExperimentalActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_experimental_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsExperimentalFragment())
                    .commit();
        }
    }
}
