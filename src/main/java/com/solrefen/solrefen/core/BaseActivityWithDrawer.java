/*
 * Adds a navigation drawer, a toolbar and a profile-photo flow on top of BaseActivity. onCreate
 * first lets the base class set the content view, then restores pickerPending and wires the drawer
 * from the view ids the subclass supplies; the content view slides along with the drawer. Drawer
 * actions open other activities with CLEAR_TOP and SINGLE_TOP, and permission results are
 * forwarded to the left menu by request code. Camera and gallery launches clear pickerPending.
 * Their results open UserProfilePhotoFragment only while the flag is still cleared and then set it
 * again, so each launch yields at most one photo dialog.
 */
package com.solrefen.solrefen.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.leftmenu.LeftMenuView;
import com.solrefen.solrefen.features.profile.ProfileActivity;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.features.project.projectinfo.ProjectInfoDialog;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.features.settings.SettingsActivity;
import com.solrefen.solrefen.features.sync.SyncActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CameraUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.UriUtils;
import com.evernote.android.state.State;

import java.util.Arrays;
import java.util.List;

import app.profile.avatar.UserProfilePhotoFragment;

/**
 * Base class for the activities having a Drawer.
 * <p>
 * Child class of this base class can access to the Drawer via the protected {@link #drawerLayout}
 * object.
 */
public abstract class BaseActivityWithDrawer extends BaseActivity implements
        UserProfilePhotoFragment.UploadListener {

    protected DrawerLayout drawerLayout;
    protected LeftMenuView leftMenu;

    @State protected Intent checkedIntent;

    /**
     * False between launching the camera or gallery and handling its result, true otherwise. It
     * starts true, so a result with no matching launch is ignored.
     */
    private boolean pickerPending = true;

    private static final String KEY_PICKER_PENDING = "BaseActivityWithDrawer.pickerPending";

    /**
     * Get the view ID of the DrawerLayout from a sub class.
     *
     * @return the view id.
     */
    protected abstract int getDrawerLayoutId();

    public abstract int getContentId();

    protected abstract int getToolbarId();

    protected abstract int getLeftMenuId();

    //***************************************************************
    // LIFE CYCLE
    //***************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base onCreate sets the content view, which the findViewById calls in
        // setupDrawer need.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to true when the key is missing, meaning no launch is pending.
            pickerPending = savedInstanceState.getBoolean(KEY_PICKER_PENDING, true);
        }

        setupDrawer();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PICKER_PENDING, pickerPending);
    }

    protected void closeDrawer() {
        // Does nothing in layouts without a drawer.
        if (drawerLayout == null)
            return;
        drawerLayout.closeDrawers();
    }

    /**
     * Any of the four ids may be missing from the layout. With a toolbar but no drawer, the
     * navigation icon just finishes the activity and no drawer toggle is created.
     */
    protected void setupDrawer() {
        drawerLayout = findViewById(getDrawerLayoutId());
        View contentView = findViewById(getContentId());
        leftMenu = findViewById(getLeftMenuId());

        // Setup toolbar
        Toolbar toolbar = findViewById(getToolbarId());
        if (toolbar != null) setSupportActionBar(toolbar);

        if (drawerLayout == null && toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));
            return;
        }

        ActionBar toolbarActionBar = getSupportActionBar();

        // Hamburger
        toolbarActionBar.setDisplayHomeAsUpEnabled(true);
        toolbarActionBar.setHomeButtonEnabled(true);

        // Animate drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.open_left_menu, R.string.close_left_menu){
            // Translation applied by the previous slide event; each new animation starts from it,
            // so the content moves without jumps.
            float lastTranslation = 0f;
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Moves the content by the visible width of the drawer. For a 300 px drawer, an
                // offset of 0.5 gives 150 px and an offset of 1 gives the full 300 px.
                float curTranslation = slideOffset * drawerView.getWidth();
                TranslateAnimation anim = new TranslateAnimation(lastTranslation, curTranslation, 0, 0);
                // Zero duration with fillAfter makes each step an immediate shift that stays in
                // place, rather than a timed animation.
                anim.setDuration(0);
                anim.setFillAfter(true);
                contentView.startAnimation(anim);
                lastTranslation = curTranslation;
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        leftMenu.setDrawerLayout(drawerLayout);
        // Brings the toolbar icon in line with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The codes come in pairs sharing one handler: 1001 and 1002 forward to left-menu
        // navigation, and 1101 and 1102 to the avatar camera or gallery. Nothing happens unless
        // every permission was granted.
        switch (requestCode) {
            case 1001:
            case 1101:
                if (PermissionUtils.allGranted(grantResults) && leftMenu != null) {
                    if (requestCode == 1001) leftMenu.onNavigateBack();
                    else leftMenu.getAvProfilePicture().takePhoto();
                }
                break;
            case 1002:
            case 1102:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (requestCode == 1002) leftMenu.onNavigateHome();
                    else leftMenu.getAvProfilePicture().pickFromGallery();
                }
                break;
            default:
                // Unknown codes are only logged at debug level, together with the permissions and
                // grant results.
                ApiLogger.debug(getLogTag(),
                        String.format("Received a permission result for an unknown requestCode.\n"
                                + "RequestCode = %s;\n"
                                + "Permissions = %s;\n"
                                + "GrantResults = %s", requestCode,
                                Arrays.toString(permissions),
                                Arrays.toString(grantResults)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update the LeftMenuView
        if (leftMenu != null) {
            leftMenu.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closing on stop means the activity comes back with its drawer closed.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    // END LIFE CYCLE

    //***************************************************************
    // NAVIGATION
    //***************************************************************

    private void onNavigationClicked(View v) {
        // Used as the toolbar navigation action when the layout has no drawer.
        finish();
    }

    public void openDrawer() {
        // Opens only when the drawer is not already open.
        if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public void showNewProjectInfo() {
        // Passes no project id, unlike showProjectInfo; both use the same fragment tag.
        ProjectInfoDialog projectInfoDialog = ProjectInfoDialog.newInstance(null);
        projectInfoDialog.show(getSupportFragmentManager(), "ProjectInfoDialog");
    }

    public void showProjectInfo(String projectId) {
        ProjectInfoDialog projectInfoDialog = ProjectInfoDialog.newInstance(projectId);
        projectInfoDialog.show(getSupportFragmentManager(), "ProjectInfoDialog");
    }

    public void openProfile() {
        // Closes the drawer even when already on the target activity, then returns without
        // starting anything.
        closeDrawer();
        if (this instanceof ProfileActivity) {
            return;
        }
        Intent intent = new Intent(this, ProfileActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing ProfileActivity to the front and removes
        // the activities above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void openHome() {
        closeDrawer();
        if (this instanceof HomeActivity) {
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Going home clears the current project: the stored id is reset and the project cache
        // cleared before HomeActivity starts, and this activity then finishes.
        AppSharedPreferences.getInstance().putString("CURRENT_PROJECT_ID", "");
        new ProjectRepository().clearCache();
        startActivity(intent);
        finish();
    }

    public void openSettings() {
        closeDrawer();
        if (this instanceof SettingsActivity) {
            return;
        }
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void openSync() {
        closeDrawer();
        // Unlike the other open methods, there is no check for already being on SyncActivity. The
        // projectId extra is added only when leaving from ProjectContentActivity.
        Intent intent = new Intent(this, SyncActivity.class);
        if (this instanceof ProjectContentActivity) {
            intent.putExtra("projectId", SolreFenApplication.getCurrentProjectId());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // END NAVIGATION

    //***************************************************************
    // PROFILE PHOTO
    //***************************************************************

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Cleared only once a camera app is found; otherwise nothing is launched and the flag
            // stays as it was.
            pickerPending = false;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getAvatarUri(getContext()));
            // onActivityResultReceived handles results with request code 777.
            launchWithRequestCodeAndNullData(intent, 777, true);
        }
    }

    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        String path = CameraUtils.getPhotoDirectory(getContext());
        // The intent needs a photo directory as its data. Without one, a message dialog is shown
        // and nothing is launched.
        if (StringUtils.isNullOrEmpty(path)) {
            DialogUtils.showMessageDialog(this, getStringSafe(R.string.message_cant_find_drawable));
            return;
        }
        intent.setDataAndType(Uri.parse(path), "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        PackageManager pm = getContext().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Launches only if some activity can handle the intent; onActivityResult handles the
        // result under code 666.
        if (!list.isEmpty()) {
            pickerPending = false;
            startActivityForResult(intent, 666);
        }
    }

    @Override
    public void onAvatarChanged() {
        if (leftMenu == null) return;
        leftMenu.refreshUser();
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 777:
                // Acts only on a successful result, while connected and with a launch pending.
                // Otherwise the result is dropped and pickerPending is left as it was.
                if (resultCode == RESULT_OK && NetworkUtils.isConnected() && !pickerPending) {
                    pickerPending = true;
                    // Extras may be absent, in which case the fragment gets a null bundle.
                    Bundle bundle = null;
                    if(data != null){
                        bundle = data.getExtras();
                    }
                    UserProfilePhotoFragment.newInstance(bundle).show(getSupportFragmentManager(), null);
                    AnalyticsTracker.logChangeProfileLogo();
                }
                break;
        }
    }

    /**
     * Last Uri picked from the gallery, kept across recreation by the state saver.
     */
    @State Uri pickedStringURI;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                // Same guard as for the camera, but the result also needs a data Uri. Without one,
                // pickerPending is set back to true and no dialog is shown.
                if (resultCode == RESULT_OK && NetworkUtils.isConnected() && !pickerPending) {
                    pickerPending = true;
                    if (data != null) {
                        if (data.getData() != null) {
                            this.pickedStringURI = data.getData();
                            UserProfilePhotoFragment.newInstanceFromUri(pickedStringURI.toString()).show(getSupportFragmentManager(), null);
                            AnalyticsTracker.logChangeProfileLogo();
                        }
                    }
                }
        }
    }

    // END PROFILE PHOTO

    @Override
    public String getLogTag() {
        return "BaseActivityWithDrawer";
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while isRunning() is false.
        if (!isRunning()) return;
        // An open drawer takes the back press and is closed, without leaving the activity.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
