/*
 * Shows the details of a checklist error. createIntent stores a title, a description and a
 * drawable resource id as extras under fixed keys. onCreate reads them back with the same keys,
 * uses empty text for missing strings and leaves the icon alone when the id is 0. The toolbar's
 * navigation button acts as back.
 */
package com.solrefen.solrefen.features.checklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solrefen.solrefen.core.BaseActivity
import app.databinding.AppBarToolbarBinding

/**
 * Simple Activity to show detail on errors in the checklist screen
 *
 */
class CheckListErrorActivity: BaseActivity() {
    lateinit var binding: AppBarToolbarBinding

    override fun getLayoutId(): Int = 0

    /**
     *
     * @see: [BaseActivity.getContentView]
     */
    override fun getContentView(): ConstraintLayout = binding.root

    /**
     *
     * @see: [BaseActivity.getLogTag]
     */
    override fun getLogTag(): String = "CheckListErrorActivity"

    /**
     * Base OnCreate method
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate because getContentView reads it, and
        // reading an uninitialized lateinit property throws.
        binding = AppBarToolbarBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)

        /* toolbar set up */
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Missing string extras become empty text, so the views are never handed null.
        if (intent != null) {
            val titleID = intent.getStringExtra("cl_title") ?: ""
            val descriptionID = intent.getStringExtra("cl_description") ?: ""
            val iconID = intent.getIntExtra("cl_image_resource", 0)

            binding.subtitleView.text = titleID
            binding.titleView.text = descriptionID
            // getIntExtra returns the default 0 when the extra is absent, and in that case the
            // inflated background stays as it is.
            if (iconID != 0) {
                binding.iconView.background = ContextCompat.getDrawable(this, iconID)
            }
        }
    }

    companion object {
        /**
         * Creates the intent that opens this activity
         */
        @JvmStatic
        fun createIntent(context: Context, title: String, description: String, imageResource: Int): Intent {
            // These extra keys must match the ones read in onCreate, or the screen shows empty
            // text and no icon.
            val intent = Intent(context, CheckListErrorActivity::class.java)
            intent.putExtra("cl_title", title)
            intent.putExtra("cl_description", description)
            intent.putExtra("cl_image_resource", imageResource)
            return intent
        }
    }
}
