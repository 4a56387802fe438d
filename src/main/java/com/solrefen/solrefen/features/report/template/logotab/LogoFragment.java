/*
 * Shows a report template's logos in a list and turns each row action into a call on the template
 * listener, which owns the real data and pushes updates back through setLogos. Arguments from
 * newInstance seed the logo list, project id and logo URL in onCreate. The binding is inflated in
 * onCreateView, and the list and add button are wired in onViewCreated. Choosing the file type in
 * the type picker, or tapping a file logo, goes through the gallery permission to an image picker,
 * and its result is sent back as a file logo. currentLogoTypeChangingPosition remembers which row
 * started these flows and is kept across recreation.
 */
package com.solrefen.solrefen.features.report.template.logotab;

import app.databinding.RecyclerListBinding2;
import report.template.TemplatePageFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogoFragment extends TemplatePageFragment implements ChoicePickerFragment.ChoicePickerListener {

    /**
     * Starts as a fixed name; getFragmentLogTag falls back to the class's simple name only if this
     * is set to null.
     */
    protected String logTag = "LogoFragment";

    /**
     * Row index whose type is being changed. It is set before the picker or permission flow starts
     * and read when the result arrives, so it is saved in the instance state to survive recreation
     * while another screen is in front.
     */
    @State int currentLogoTypeChangingPosition;
    String logoUrl;
    String projectId;
    /**
     * Current logos as last supplied; updateAddButton also reads this list to cap the count.
     */
    List<KtReportLogo> logos;
    ReportLogoAdapter adapter;
    /**
     * Choices built for the latest type picker; onLogoTypeChosen maps a picked model back to its
     * index in this list.
     */
    List<ChoiceModel> choices;

    private RecyclerListBinding2 binding;

    public static LogoFragment newInstance(String projectId, String logoUrl, List<KtReportLogo> logos) {
        LogoFragment page = new LogoFragment();
        Bundle bundle = new Bundle();
        if (logos != null) {
            // With no logos passed, onCreate reads null here and starts from an empty list.
            bundle.putSerializable("reportLogos", (Serializable) logos);
        }
        bundle.putString("projectId", projectId);
        bundle.putString("logoUrl", logoUrl);

        page.setArguments(bundle);
        return page;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.logo_recycler_list;
    }

    @Override
    public String getFragmentLogTag() {
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    /**
     * Relays row actions from the adapter. Deletion, placement and the all-pages flag go straight
     * to the template listener, while the two type flows first record the row in
     * currentLogoTypeChangingPosition.
     */
    ReportLogoAdapter.LogoActionListener adapterListener = new ReportLogoAdapter.LogoActionListener() {
        @Override
        public void onDeleteRequested(int position) {
            getTemplateListener().removeLogo(position);
        }

        @Override
        public void onTypeChanged(int position, int type) {
            getTemplateListener().updateLogoType(position, type);
        }

        @Override
        public void onEnabledChanged(int position, boolean enabled) {
            getTemplateListener().setLogoEnabled(position, enabled);
        }

        @Override
        public void onTypeChangeRequested(int position) {
            currentLogoTypeChangingPosition = position;
            // Tapping a file logo's image picks a new file, so this goes straight to the
            // permission and picker path.
            requestImagePermission();
        }

        @Override
        public void onPickImageRequested(int position, int currentLogoType) {
            currentLogoTypeChangingPosition = position;
            Context context = SolreFenApplication.getAppContext();
            // The picker lists the same string array the adapter uses for type names, so a
            // choice's index equals its type value.
            String[] defaultChoices = context.getResources().getStringArray(R.array.report_logo_types);

            List<ChoiceModel> selectedLogoTypeChoiceList = new ArrayList<>(1);
            choices = new ArrayList<>(defaultChoices.length);

            for (int i = 0; i < defaultChoices.length; i++) {
                ChoiceModel model = new ChoiceModel(1, defaultChoices[i], null);
                // Marks the row's current type. For example, currentLogoType 1 preselects the
                // second entry, and a type outside the array leaves nothing selected.
                if (currentLogoType == i) {
                    model.setSelected(true);
                    selectedLogoTypeChoiceList.add(model);
                }

                choices.add(model);
            }

            ApiLogger.debug(getFragmentLogTag(), String.format("logoTypeChoiceList %s created with a size of %s", choices, CollectionUtils.sizeOrDefault(choices, 0)));

            // The picker stays open after a selection, and each check arrives through
            // onModelChecked with REQUEST_LOGO_TYPE.
            new ChoicePickerBuilder(REQUEST_LOGO_TYPE)
                    .setCloseOnSelect(false)
                    .addSelectableList("LogoType", choices, selectedLogoTypeChoiceList)
                    .enableClearable()
                    .build()
                    .show(getChildFragmentManager(), null);
        }
    };
    private static final int REQUEST_LOGO_TYPE = 3323;
    private static final int REQUEST_FILE_IMAGE = 3324;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        // Arguments must be present here; only the logo list is optional, and it defaults to
        // empty.
        logos = (ArrayList) args.getSerializable("reportLogos");
        if (logos == null) logos = new ArrayList<>();
        projectId = args.getString("projectId");
        logoUrl = args.getString("logoUrl");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created before calling super, so createContentView can return its root if
        // the base class asks for it during this call.
        binding = RecyclerListBinding2.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_FILE_IMAGE) {
            // The picker opens only when every requested permission was granted; a denial simply
            // ends the flow.
            if (PermissionUtils.allGranted(grantResults)) {
                launchImagePicker();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateAddButton();
        setupList();
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTemplateListener().onAddLogoClicked();
            }
        });
    }

    public void requestImagePermission() {
        if (getBaseActivity() != null) {
            // Only a return of 101 opens the picker here; after a grant,
            // onRequestPermissionsResult opens it instead.
            int permissionCode = PermissionUtils.requestGalleryPermissionsFromFragment(this, REQUEST_FILE_IMAGE);
            if (permissionCode == 101) {
                launchImagePicker();
            }
        }
    }

    private void setupList() {
        // The adapter is created once and attached to each new list view, then given the current logos.
        if (adapter == null) {
            createAdapter();
        }
        // A new layout manager is set for every new view, because onViewCreated can run again
        // while the adapter is reused.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        adapter.setLogos(logos);
    }

    private void launchImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The request is launched only when some activity resolves the intent; with none, the tap
        // does nothing.
        if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            // there is an app that can do it.
            launchWithRequestCode(intent, REQUEST_FILE_IMAGE);
        }
    }

    private void createAdapter() {
        adapter = new ReportLogoAdapter(projectId, logoUrl, adapterListener);
    }

    private void onLogoTypeChosen(ChoiceModel model) {
        if (!CollectionUtils.isNullOrEmpty(choices)) {
            // The picked model's position in choices becomes the new type. For example, the fourth
            // entry gives 3, the file type, which needs an image instead of a direct change.
            int logoType = choices.indexOf(model);

            if (logoType != 3) {
                getTemplateListener().changeLogoType(currentLogoTypeChangingPosition, logoType);
                return;
            }

        } else {
            ApiLogger.error(getFragmentLogTag(), "Error changing logo type", new NullPointerException(String.format("The logoTypeChoiceList %s is null or empty", choices)));
        }

        // Reached for the file type and also when choices is empty, so both cases lead into the
        // image picker flow.
        requestImagePermission();
    }

    private void updateAddButton() {
        // Guards calls from setLogos that arrive before onCreateView has created the binding.
        if (binding == null || binding.button == null) {
            return;
        }

        // Adding is allowed only while fewer than three logos exist; with 3 logos the button is
        // disabled.
        binding.button.setEnabled(logos.size() < 3);
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    public void onSelectionConfirmed(int requestCode) {
    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel item) {
        if (requestCode == REQUEST_LOGO_TYPE) {
            onLogoTypeChosen(item);
        }
    }

    @Override
    public void onModelUnchecked(int requestCode, ChoiceModel item) {
    }

    @Override
    public void onPickerDismissed(int requestCode) {
    }

    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and nothing is sent unless a content Uri came
        // back.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_FILE_IMAGE && data != null && data.getData() != null) {
            // 3: File logo
            Uri uri = data.getData();
            int currentLogoType = 3;
            // The picked Uri becomes the row's logo with type 3, the file type. It is applied at
            // the row remembered when the flow began.
            getTemplateListener().setLogoPath(currentLogoTypeChangingPosition, currentLogoType, uri.toString());
        }
    }

    /**
     * Receives fresh data from the template side. The adapter exists only after the first
     * onViewCreated, so before that the list is just stored for setupList.
     */
    public void setLogos(List<KtReportLogo> logos) {
        this.logos = logos;
        updateAddButton();

        if (adapter != null) {
            adapter.setLogos(logos);
        }
    }
}
