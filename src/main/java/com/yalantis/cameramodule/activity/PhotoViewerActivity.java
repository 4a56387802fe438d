/*
 * Shows a swipeable pager of photos whose file paths arrive in the "PhotoPaths" intent extra. The
 * toolbar title shows "current/total", and the user can delete the photo on screen after
 * confirming in a dialog. The path list read in onCreate is shared state: the toolbar, the pager
 * adapter and the delete step all read it, and deletion removes entries from it in place. A delete
 * runs from the button click to the confirmation dialog to its positive listener to
 * deleteCurrentPhoto, which removes the file and the list entry and then refreshes the adapter and
 * title. On finish the remaining list goes back to the caller as the result.
 */
package com.yalantis.cameramodule.activity;

import dialogs.CustomDialog;

import app.databinding.PagerFabBinding;

import app.fragments.BaseAppCompatActivity;

import com.solrefen.solrefen.R;
import com.yalantis.cameramodule.adapter.PhotoPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.solrefen.solrefen.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewerActivity extends BaseAppCompatActivity {
    protected String logTag = "PhotoViewerActivity";

    private PagerFabBinding binding;
    private PhotoPagerAdapter adapter;
    ArrayList<String> photoPaths;

    /**
     * These listeners are attached in showConfirmDialog: the negative button dismisses the dialog,
     * and the positive button runs deleteCurrentPhoto.
     */
    CustomDialog.OnButtonClickListener cancelListener = (dialog, action) -> dialog.dismiss();

    CustomDialog.OnButtonClickListener deleteListener = (dialog, action) -> deleteCurrentPhoto();

    @Override
    public String getLogTag() {
        // Falls back to the simple class name only if logTag has been set to null, since the field
        // starts non-null.
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PagerFabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // The paths must be read before the toolbar and pager setup, because both of them use this
        // list.
        photoPaths = intent.getStringArrayListExtra("PhotoPaths");
        setupToolbar();
        setupViewPager();
        setupDeleteButton();
    }

    private void setupToolbar() {
        setSupportActionBar(binding.includedPanel.toolbar);
        Toolbar toolbar = binding.includedPanel.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            
            binding.includedPanel.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
        getSupportActionBar().setHomeAsUpIndicator(AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("1/" + CollectionUtils.sizeOrMinusOne(photoPaths));
    }

    private void setupViewPager() {
        adapter = new PhotoPagerAdapter(this, photoPaths);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onDeleteClicked(View view) {
        showDeleteDialog();
    }

    private void showConfirmDialog() {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setTitle(R.string.media_confirmation_title_read_write)
                .setMessage(R.string.delete_confirmation_description)
                .setPositiveText(R.string.dialog_delete)
                .setPositiveListener(deleteListener)
                .setNegativeText(R.string.dialog_cancel)
                .setNegativeListener(cancelListener);
        CustomDialog dialog = builder.build();
        dialog.show();
    }

    private void setupDeleteButton() {
        binding.addButton.setOnClickListener(this::onDeleteClicked);
    }

    private void updateTitle(int position) {
        // Converts the zero-based pager position to one-based, so position 0 shows "1/" followed
        // by the total.
        String title = (position + 1) + "/" + CollectionUtils.sizeOrMinusOne(photoPaths);
        getSupportActionBar().setTitle(title);
    }

    private void deleteCurrentPhoto() {
        if (CollectionUtils.isNullOrEmpty(photoPaths)) {
            return;
        }
        int i = binding.viewPager.getCurrentItem();
        // Returns early on an index outside the list so that a stale pager position cannot remove
        // the wrong entry or throw.
        if (i >= photoPaths.size() || i < 0) {
            return;
        }
        // Removes the file from storage first, then its entry from the shared list that finish
        // later returns to the caller.
        new File(photoPaths.get(i)).delete();
        photoPaths.remove(i);
        // When no photos are left the activity closes, returning the now empty list.
        if (photoPaths.size() == 0) {
            finish();
            return;
        }
        adapter.setPhotoPaths(photoPaths);
        // If the last page was deleted, the old index now equals the size, so the title uses the
        // previous page. For example, deleting index 2 of 3 leaves 2 paths and shows position 2.
        updateTitle(i == photoPaths.size() ? i - 1 : i);
    }

    public void showDeleteDialog() {
        showConfirmDialog();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("PhotoPaths", photoPaths);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
