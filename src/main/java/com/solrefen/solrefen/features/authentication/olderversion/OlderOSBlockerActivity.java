/*
 * Blocks devices running below MIN_SUPPORTED_SDK and offers a single button that opens a help
 * article in whichever app handles the link. Opening the screen logs an analytics event, and each
 * tap logs another before the link is launched.
 */
package com.solrefen.solrefen.features.authentication.olderversion;

import app.databinding.ScrollButtonBinding3;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.utils.AnalyticsTracker;

/**
 * Shown instead of the login on Android versions the app no longer supports (SplashActivity asks
 * isSupportedVersion); its button opens the help article.
 */
public class OlderOSBlockerActivity extends BaseActivity {
   /** The oldest Android version the app still runs on: 8.0. */
   public static final int MIN_SUPPORTED_SDK = Build.VERSION_CODES.O;

   /**
    * Created in onCreate before super.onCreate, because getContentView returns its root.
    */
   private ScrollButtonBinding3 binding;

   public static boolean isSupportedVersion() {
      // Compares the running device's SDK level with MIN_SUPPORTED_SDK. An SDK level exactly equal
      // to it counts as supported.
      return Build.VERSION.SDK_INT >= MIN_SUPPORTED_SDK;
   }

   @Override
   protected View getContentView() {
      return binding.getRoot();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.scroll_button;
   }

   public void openHelpArticle() {
      AnalyticsTracker.logGoToFaq();
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("https://help.example//article/x00example-app-no-longer-available-in-older-platforms"));
      startActivity(intent);
   }

   @Override
   public String getLogTag() {
      return "OlderOSBlockerActivity";
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Inflation must come first, or getContentView would dereference a null binding.
      binding = ScrollButtonBinding3.inflate(getLayoutInflater());
      super.onCreate(savedInstanceState);
      AnalyticsTracker.logUnsupportedVersion();
      binding.button.setOnClickListener(v -> onHelpClicked(v));
   }

   private void onHelpClicked(View view) {
      openHelpArticle();
   }
}
