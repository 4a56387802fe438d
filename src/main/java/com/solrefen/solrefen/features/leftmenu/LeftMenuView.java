/*
 * A drawer panel that shows the current user's avatar, name and company, plus the menu rows, and
 * turns taps into navigation. The constructor builds a LeftMenuPresenter and inflates the binding;
 * the presenter then loads the user and calls back showUserDetails or showUser, and it loads again
 * on each drawer opening. Clicks land in onClick, go to the presenter, and come back as view calls
 * that open screens on the hosting BaseActivityWithDrawer. For example, a help tap runs
 * onHelpClick, then presenter.openSettings, then openHelp here, and finally activity.openSettings.
 */
package com.solrefen.solrefen.features.leftmenu;

import app.databinding.AvatarProfileBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.RoundCornerAvatar;

import app.profile.avatar.AvatarUrls;

import settings.AppSettings;

public class LeftMenuView extends LinearLayout implements LeftMenuViewContract, View.OnClickListener {

    private BaseActivityWithDrawer activity;
    private LeftMenuPresenterContract presenter;
    private AvatarProfileBinding binding;

    public LeftMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is built, so activity, presenter and binding stay null.
        if(isInEditMode()) return;
        // The view must be hosted by a BaseActivityWithDrawer; any other context throws
        // ClassCastException here.
        activity = (BaseActivityWithDrawer) context;

        // The presenter must exist before initViews, because initViews calls presenter.onCreate.
        createPresenter();
        initViews(context);
    }

    private void createPresenter() {
        presenter = new LeftMenuPresenter(this, new UserRepositoryKt());
    }

    private void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = AvatarProfileBinding.inflate(inflater, this, true);

        setupAvatar();

        binding.includedBinding.syncMenuItem.getSyncStatusCloudView().
                setPausedSyncStatusColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.jungleGreen));
        binding.includedBinding.syncMenuItem.getSyncStatusCloudView().
                setFailedSyncStatusColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.slovak_colour));

        // Starts the user load only after the binding exists, since the result is written into
        // these views.
        presenter.onCreate();
        bindClickListeners();
    }

    private void onAvatarChanged() {
        presenter.refreshUser();
    }

    private void bindClickListeners(){
        binding.includedBinding.firstMenuItem.setOnClickListener(this);
        binding.includedBinding.secondMenuItem.setOnClickListener(this);
        binding.includedBinding.syncMenuItem.setOnClickListener(this);
        binding.includedBinding.thirdMenuItem.setOnClickListener(this);
        binding.headerLayout.setOnClickListener(this);
        // Every row, the header and the root share one listener, onClick, which dispatches on the
        // clicked view's id.
        binding.getRoot().setOnClickListener(this);
    }

    private void setupAvatar() {
        binding.avatar.setEditable(true);
        // Editing the avatar reloads the user through presenter.refreshUser so that the new
        // picture is shown.
        binding.avatar.setListener(this::onAvatarChanged);
    }

    @Override
    public void showUser(KtUser userOrg) {
        // A null user leaves the current avatar untouched.
        if(userOrg == null) return;

        binding.avatar.setInitialsStyle(SolreFenApplication.getInstance().getResources().
                        getDimension(R.dimen.contactDetailsAvatarFontSize),
                androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.gradient_overlay_rounded));

        final AppSettings settings = AppSettings.getInstance();
        final String avatarFilename = userOrg.getAvatarFileName();
        final String imageUrl = AvatarUrls.buildUrl(settings.getServerUrl(),
                userOrg.getId(), avatarFilename, "");
        binding.avatar.setAvatar(imageUrl,
                userOrg.getDisplayName());
    }

    @Override
    public void openProfile() {
        activity.openProfile();
    }

    @Override
    public void openSettings() {
        // Contract methods map to differently named activity screens: openSettings opens sync,
        // openHelp opens settings and openSupport opens home.
        activity.openSync();
    }

    @Override
    public void openHelp() {
        activity.openSettings();
    }

    @Override
    public void openSupport() {
        activity.openHome();
    }

    @Override
    public void showUserDetails(KtUser userOrg) {
        if(userOrg == null) return;
        showUser(userOrg);
        // An empty display name keeps the previous text, while an empty company name hides
        // nameText instead.
        if(!StringUtils.isNullOrEmpty(userOrg.getDisplayName()))
            binding.detailText.setText(userOrg.getDisplayName());

        if(!StringUtils.isNullOrEmpty(userOrg.getCompanyName())) {
            binding.nameText.setText(userOrg.getCompanyName());
            binding.nameText.setVisibility(VISIBLE);
        } else {
            binding.nameText.setVisibility(GONE);
        }
    }

    public RoundCornerAvatar getAvProfilePicture() {
        return binding.avatar;
    }

    public String getLogTag() {
        return "LeftMenuView";
    }

    protected void onRefresh() {
        // Runs presenter.openHelp, which presents the Intercom messenger.
        presenter.openHelp();
    }

    protected void onLogout() {
        // Logs out through the application directly, without going through the presenter.
        SolreFenApplication.getInstance().logout();
    }

    protected void onSettingsClick() {
        // Runs presenter.logout, which opens the profile screen and records an analytics event.
        presenter.logout();
    }

    protected void onSupportClick() {
        presenter.openSupport();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.logout:
                onLogout();
                break;
            case R.id.refresh:
                onRefresh();
                break;
            case R.id.support:
                onSupportClick();
                break;
            case R.id.help:
                onHelpClick();
                break;
            case R.id.profile:
                onProfileClick();
                break;
            case R.id.settings:
                onSettingsClick();
                break;
            default:
                break;
        }
    }

    protected void onHelpClick() {
        presenter.openSettings();
    }

    protected void onProfileClick() {
        presenter.openProfile();
    }

    public void onNavigateHome() {
        activity.takePhoto();
    }

    public void onNavigateBack() {
        activity.pickImageFromGallery();
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        // Each drawer opening runs presenter.onResume, which reloads the user from the database;
        // calling setDrawerLayout twice adds a second listener and doubles the loads.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                presenter.onResume();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
    }

    /**
     * Reloads the user's name, company and avatar (the host calls it when its data changed).
     */
    public void refresh() {
        presenter.refreshUser();
    }

    public void refreshUser() {
        KtUser userOrg ;
        try {
            final UserRepositoryKt userRepository = new UserRepositoryKt();
            // Runs on the calling thread, unlike the presenter's background loads; an
            // EntityException leaves the display unchanged.
            userOrg = userRepository.getCurrentUser();
        } catch (EntityException e) {
            return;
        }
        showUser(userOrg);
    }

    public void onResume() {
        presenter.onDestroy();
    }

    public void selectFirstTab() {
        binding.includedBinding.firstMenuItem.setSelected(true);
        binding.includedBinding.secondMenuItem.setSelected(false);
    }

    public void selectSecondTab() {
        binding.includedBinding.firstMenuItem.setSelected(false);
        binding.includedBinding.secondMenuItem.setSelected(true);
    }

}
