/*
 * Binds each report logo to a row showing its number, type name, image preview, placement radio
 * button and all-pages switch. Row interactions are reported to a LogoActionListener rather than
 * applied here, apart from the all-pages flag. Type names and placement values come from string
 * and int array resources read once in the constructor. Images load by type: project and account
 * logos by URL, and file logos from a local content Uri or a server path. The owner replaces the
 * whole list through setLogos whenever its data changes.
 */
package com.solrefen.solrefen.features.report.template.logotab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.data.api.Tls12GlideModule;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.android.material.textfield.TextInputEditText;

import settings.AppSettings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportLogoAdapter extends RecyclerView.Adapter<ReportLogoAdapter.LogoViewHolder> {

    /**
     * Callbacks carry the row's adapter position. onTypeChanged receives a placement value from
     * report_logo_positions, and onPickImageRequested also passes the row's current type.
     */
    public interface LogoActionListener {
        void onDeleteRequested(int position);
        void onTypeChanged(int position, int type);
        void onEnabledChanged(int position, boolean enabled);
        void onTypeChangeRequested(int position);
        void onPickImageRequested(int position, int currentLogoType);
    }

    /**
     * Indexed directly by a logo's type value to show its name.
     */
    private final String[] typeNames;
    /**
     * Placement values in the same order as the radio buttons in each row, so index i here belongs
     * to child i of the group.
     */
    private final int[] typeValues;
    private List<KtReportLogo> logos = new ArrayList<>();
    private final LogoActionListener listener;
    private final String projectId;
    private final String logoUrl;
    
    public ReportLogoAdapter(String projectId, String logoUrl, LogoActionListener listener) {
        this.projectId = projectId;
        this.logoUrl = logoUrl;
        this.listener = listener;
        this.typeNames = SolreFenApplication.getAppContext().getResources().getStringArray(R.array.report_logo_types);
        this.typeValues = SolreFenApplication.getAppContext().getResources().getIntArray(R.array.report_logo_positions);
    }

    @Override
    public LogoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_logo_item, parent, false);
        return new LogoViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return logos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LogoViewHolder holder, int position) {
        KtReportLogo item = logos.get(position);
        holder.titleView.setText(SolreFenApplication.getInstance().getString(R.string.report_logo_title)+" "+(position+1));
        // The type value is used as an index, so it must lie within typeNames.
        holder.urlInput.setText(typeNames[item.getTypeValue()]);
        bindLogoImage(holder.logoImage, item);

        // The checked radio button is the one at the index where the logo's placement value sits
        // in typeValues. For example, a value matching the third entry checks the third child.
        int typeIndex = indexOfTypeValue(item.getPositionValue());
        RadioButton typeButton = (RadioButton) holder.typeGroup.getChildAt(typeIndex);
        typeButton.setChecked(true);

        holder.enabledSwitch.setChecked(item.isAllPagesValue());

        // The delete button is hidden only when this is the sole logo, so at least one logo always
        // stays.
        holder.deleteButton.setVisibility(position == 0 && logos.size() == 1? View.GONE:View.VISIBLE);
    }

    private int indexOfTypeValue(int value) {
        for (int i = 0; i < typeValues.length; i++) {
            if (typeValues[i] == value) {
                return i;
            }
        }
        // An unknown placement value falls back to the first radio button.
        return 0;
    }


    private void loadImage(ImageView imageView, String path) {
        // A null URL skips loading entirely.
        if (path != null) {
            Tls12GlideModule.loadImage(path, imageView, R.drawable.report_logo_placeholder);
        }
    }

    private void bindLogoImage(ImageView holder, KtReportLogo logo) {
        // Type 2 shows the project logo, 1 the account logo and 3 a chosen file; any other type
        // clears the image.
        if (logo.getTypeValue() == 2) {
            loadImage(holder, new ProjectRepository().getProjectLogoUrl(projectId, logoUrl));
        } else if (logo.getTypeValue() == 1) {
            loadImage(holder, new UserRepositoryKt().getAccountLogoUrl());
        } else if (logo.getTypeValue() == 3) {
            bindFileLogo(holder, logo);
        } else {
            holder.setImageBitmap(null);
        }
    }

    private void bindFileLogo(ImageView holder, KtReportLogo logo) {
        // A freshly picked file Uri takes precedence over the stored path.
        if (!StringUtils.isNullOrEmpty(logo.getTempUploadedLogoUri())) {
            loadLocalImage(logo.getTempUploadedLogoUri(), holder);
        } else if (!StringUtils.isNullOrEmpty(logo.getPath())) {
            // Stored files are fetched from the server under ReportTemplate, the report id and the
            // file path; with no report id, that segment is empty.
            Uri logoUri = Uri.parse(AppSettings.getInstance().getServerUrl()).buildUpon()
                    .appendPath("ReportTemplate")
                    .appendPath(logo.getReportId() != null ? logo.getReportId().getId() : "")
                    .appendPath(logo.getPath()).build();
            loadImage(holder, logoUri.toString());
        } else {
            holder.setImageBitmap(null);
        }
    }

    private void loadLocalImage(String sourceUri, ImageView holder) {
        Uri uri = Uri.parse(sourceUri);
        try {
            InputStream inputStream = SolreFenApplication.getAppContext().getContentResolver().openInputStream(uri);
            // Decoding happens synchronously during binding, and a null stream leaves the image
            // unchanged.
            if (inputStream != null) {
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                holder.setImageBitmap(bitmap);
                inputStream.close();
            }
        } catch (FileNotFoundException e) {
            // Failures are logged, and the row keeps whatever image it already had.
            ApiLogger.warn(getTag(), "Could not found file: " + uri.getPath(), e);
        } catch (IOException e) {
            ApiLogger.warn(getTag(), String.format("Could not close InputStream from Uri %s", uri), e);
        }
    }

    public void setLogos(List<KtReportLogo> logos) {
        // The list is copied, so later changes to the caller's list don't reach the rows until
        // setLogos runs again. The copy is shallow, so setAllPages in the switch listener changes
        // the caller's logo objects too.
        this.logos = new ArrayList<>(logos);
        // Every row is rebound, since no per-item change information is tracked.
        notifyDataSetChanged();
    }


    public String getTag() {
        return "ReportLogoAdapter";
    }

    public class LogoViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextInputEditText urlInput;
        Switch enabledSwitch;
        RadioGroup typeGroup;
        View deleteButton;
        ImageView logoImage;


        /**
         * Listeners are attached once per holder and look up the current adapter position on each
         * event, so they stay correct after the holder is rebound to another row.
         */
        public LogoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_view);
            deleteButton = itemView.findViewById(R.id.delete_button);
            urlInput = itemView.findViewById(R.id.holder_text_input);
            logoImage = itemView.findViewById(R.id.item_report_logo_image);
            typeGroup = itemView.findViewById(R.id.item_report_logo_type_group);
            enabledSwitch = itemView.findViewById(R.id.enable_item_switch);

            urlInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Tapping the type field opens the type picker with the row's current type.
                    listener.onPickImageRequested(position, logos.get(position).getTypeValue());
                }
            });

            enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    int position = getAdapterPosition();
                    // The flag is written to the local logo as well, so a rebind shows the new
                    // state before setLogos brings fresh data.
                    logos.get(position).setAllPages(isChecked);
                    listener.onEnabledChanged(position, isChecked);
                }
            });

            for (int i = 0; i < typeGroup.getChildCount(); i++) {
                final int typeIndex = i;
                RadioButton button = (RadioButton) typeGroup.getChildAt(i);
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Unchecking the previous button also fires this listener; only the newly
                        // checked button reports its placement value.
                        if (!isChecked) return;
                        int position = getAdapterPosition();
                        listener.onTypeChanged(position, typeValues[typeIndex]);
                    }
                });
            }
            logoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Only file logos react to an image tap, which restarts the file pick for that
                    // row.
                    if (logos.get(position).getTypeValue() == 3) {
                        listener.onTypeChangeRequested(position);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    listener.onDeleteRequested(position);
                }
            });
        }
    }
}
