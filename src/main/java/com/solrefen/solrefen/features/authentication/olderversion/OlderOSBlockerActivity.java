package com.solrefen.solrefen.features.authentication.olderversion;

import app.databinding.ScrollButtonBinding3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.utils.AnalyticsTracker;

public class OlderOSBlockerActivity extends BaseActivity {
   private ScrollButtonBinding3 binding;

   @Override
   protected View getContentView() {
      return binding.getRoot();
   }

   @Override
   protected int getLayoutId() {
      return 2131558807;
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
      binding = ScrollButtonBinding3.inflate(getLayoutInflater());
      super.onCreate(savedInstanceState);
      AnalyticsTracker.logUnsupportedVersion();
      binding.button.setOnClickListener(v -> onHelpClicked(v));
   }

   private void onHelpClicked(View view) {
      openHelpArticle();
   }
}
