/*
 * Edits a report template's layout, attachment and additional-information options. onCreate reads
 * the template and three configuration flags from the arguments newInstance packs. onViewCreated
 * loads the choice lists from string arrays, and then onContentViewCreated fills the form from the
 * template. Clicking a text field opens a choice picker tagged with a request code, and
 * onModelChecked turns the picked entry into a stored index, updates the field and forwards the
 * value through getTemplateListener. Switch listeners and the text watcher forward changes the
 * same way, while the flags and the template's kind decide which fields and sections are visible.
 */
package app.reportlayout;

import app.databinding.SettingsBinding;
import app.report.ReportDefinition;
import app.report.ReportSections;
import watchers.SimpleTextWatcher;

import report.template.TemplatePageFragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class ReportLayoutFragment extends TemplatePageFragment implements ChoicePickerFragment.ChoicePickerListener {
    /**
     * Enables the free-text field together with the switch, so text can be edited only while
     * additional information is on, and forwards the new state.
     */
    CompoundButton.OnCheckedChangeListener additionalInformationListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.binding.nameEdit.setEnabled(isChecked);
            ReportLayoutFragment.this.getTemplateListener().setAdditionalInformationShown(isChecked);
        }
    };
    /**
     * Flags read from the arguments in onCreate; they decide which sections or options the user
     * may configure.
     */
    boolean canConfigAddInfo;
    boolean canConfigAttachments;
    private boolean canConfigLayout;
    List<ChoiceModel> contentChoices;
    /**
     * Each switch listener forwards the new checked state to the template listener. They are
     * attached after the initial setChecked calls, so they don't fire for the starting values.
     */
    CompoundButton.OnCheckedChangeListener hideDateTimePhotoListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setHideDateTimePhoto(isChecked);
        }
    };
    List<ChoiceModel> fontChoices;
    CompoundButton.OnCheckedChangeListener oneNoteByPageListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setNdOneNoteByPage(isChecked);
        }
    };
    private SettingsBinding binding;
    /**
     * Opens the content picker with the stored notes-detail index preselected; that index maps
     * one-to-one onto contentChoices.
     */
    View.OnClickListener onOpenContentPicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReportLayoutFragment reportLayoutFragment = ReportLayoutFragment.this;
            reportLayoutFragment.showPicker(reportLayoutFragment.contentChoices, ReportLayoutFragment.this.template.getNotesDetailValue(), 3313, ReportLayoutFragment.this.binding.emailEdit.getId());
        }
    };
    /**
     * The font picker preselects the stored comment-author index directly.
     */
    View.OnClickListener onOpenFontPicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReportLayoutFragment reportLayoutFragment = ReportLayoutFragment.this;
            reportLayoutFragment.showPicker(reportLayoutFragment.fontChoices, ReportLayoutFragment.this.template.getCommentAuthorValue(), 3312, ReportLayoutFragment.this.binding.cityEdit.getId());
        }
    };
    View.OnClickListener onOpenPositionPicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A stored note-list value of 0 maps to choice 0, and any value n above it maps to
            // choice n-1; for example, stored 3 opens with choice 2 selected.
            int startPosition = ReportLayoutFragment.this.template.getNoteListValue() == 0 ? ReportLayoutFragment.this.template.getNoteListValue() : ReportLayoutFragment.this.template.getNoteListValue() - 1;
            ReportLayoutFragment reportLayoutFragment = ReportLayoutFragment.this;
            reportLayoutFragment.showPicker(reportLayoutFragment.positionChoices, startPosition, 3310, ReportLayoutFragment.this.binding.phoneEdit.getId());
        }
    };
    View.OnClickListener onOpenTypePicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Meeting templates pick from the full type list, using the stored index as is, under
            // request 3311.
            if (ReportLayoutFragment.this.template instanceof KtMeetingReportTemplate) {
                ReportLayoutFragment reportLayoutFragment = ReportLayoutFragment.this;
                reportLayoutFragment.showPicker(reportLayoutFragment.typeChoices, ReportLayoutFragment.this.template.getPlanPreviewPinValue(), 3311, ReportLayoutFragment.this.binding.addressEdit.getId());
                return;
            }
            // Other templates use the list without entry 1, so a stored n above 0 is shown at
            // short index n-1, and a stored 0 stays 0.
            int startPosition = ReportLayoutFragment.this.template.getPlanPreviewPinValue() == 0 ? 0 : ReportLayoutFragment.this.template.getPlanPreviewPinValue() - 1;
            ReportLayoutFragment reportLayoutFragment2 = ReportLayoutFragment.this;
            reportLayoutFragment2.showPicker(reportLayoutFragment2.typeChoicesWithoutSecond, startPosition, 3314, ReportLayoutFragment.this.binding.addressEdit.getId());
        }
    };
    CompoundButton.OnCheckedChangeListener participantsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setParticipants(isChecked);
        }
    };
    List<ChoiceModel> positionChoices;
    CompoundButton.OnCheckedChangeListener joinExcelListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setJoinExcel(isChecked);
        }
    };
    /**
     * Log tag returned by getFragmentLogTag; the simple class name replaces it only if it is null.
     */
    protected String tag = "LayoutFragment";
    ReportDefinition template;
    CompoundButton.OnCheckedChangeListener transferredDocsListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setTransferredDocs(isChecked);
        }
    };
    /**
     * typeChoices minus its second entry, sharing the same ChoiceModel objects, so indexOf on this
     * list finds a model the picker returns.
     */
    ArrayList<ChoiceModel> typeChoicesWithoutSecond;
    List<ChoiceModel> typeChoices;
    /**
     * Pushes the whole text to the template after every edit.
     */
    SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            ReportLayoutFragment.this.getTemplateListener().setAdditionalInformation(editable.toString());
        }
    };
    CompoundButton.OnCheckedChangeListener joinOriginalPlanSizeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setJoinOriginalPlanSize(isChecked);
        }
    };
    CompoundButton.OnCheckedChangeListener pictureA5Listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setPictureA5(isChecked);
        }
    };
    CompoundButton.OnCheckedChangeListener meetingFooterListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setMeetingFooter(isChecked);
        }
    };
    CompoundButton.OnCheckedChangeListener meetingHeaderListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setMeetingHeader(isChecked);
        }
    };
    CompoundButton.OnCheckedChangeListener subjectLikeRowListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ReportLayoutFragment.this.getTemplateListener().setSubjectLikeRow(isChecked);
        }
    };

    /**
     * Builds one ChoiceModel per string of the array resource, in resource order, so a choice's
     * list index equals its position in the array.
     */
    private List<ChoiceModel> loadChoices(int arrayId) {
        String[] labels = SolreFenApplication.getAppContext().getResources().getStringArray(arrayId);
        List<ChoiceModel> choiceModels = new ArrayList(labels.length);
        for (String s : labels) {
            choiceModels.add(new ChoiceModel(1, s, null));
        }
        return choiceModels;
    }

    /**
     * Must run before onContentViewCreated, which indexes these lists with stored template values.
     */
    private void initChoices() {
        this.positionChoices = loadChoices(R.array.report_position_options);
        this.typeChoices = loadChoices(R.array.report_type_options);
        this.typeChoicesWithoutSecond = new ArrayList(this.typeChoices);
        // remove(int) drops an entry by index, so typeChoices must hold at least two entries.
        // Working on a copy leaves typeChoices whole for display and index mapping.
        this.typeChoicesWithoutSecond.remove(1);
        this.contentChoices = loadChoices(R.array.report_content_options);
        this.fontChoices = loadChoices(R.array.report_font_options);
    }

    /**
     * onCreate reads these arguments without a null check, so the fragment needs them set before
     * it is created.
     */
    public static ReportLayoutFragment newInstance(ReportDefinition template, boolean canConfigAttachments, boolean canConfigAddInfo, boolean canConfigLayout) {
        ReportLayoutFragment fragment = new ReportLayoutFragment();
        Bundle args = new Bundle();
        args.putSerializable("reportTemplate", template);
        args.putBoolean("canConfigAttachments", canConfigAttachments);
        args.putBoolean("canConfigAddInfo", canConfigAddInfo);
        args.putBoolean("canConfigLayout", canConfigLayout);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a picker over pickerSource with the entry at defValueIndex preselected; that index
     * must lie within the list. The picker stays open after a pick, and the requestCode comes back
     * in onModelChecked to tell the pickers apart.
     */
    private void showPicker(List<ChoiceModel> pickerSource, int defValueIndex, int requestCode, int anchorId) {
        List<ChoiceModel> selectable = new ArrayList(1);
        selectable.add(pickerSource.get(defValueIndex));
        new ChoicePickerBuilder(requestCode).setCloseOnSelect(false).addSelectableList("", pickerSource, selectable).enableClearable().setMaxCount(anchorId).build().show(getChildFragmentManager(), null);
    }

    /**
     * Layout options show only when canConfigLayout is set; otherwise they collapse without taking
     * space.
     */
    private void setVisibilityByLayoutFlag(View view) {
        view.setVisibility(this.canConfigLayout ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the field's parent rather than the field itself, so the surrounding container goes
     * with it.
     */
    private void setParentVisibility(TextInputEditText child) {
        setVisibilityByLayoutFlag((View) child.getParent());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.settings;
    }

    @Override
    public View createContentView() {
        return this.binding.getRoot();
    }

    /**
     * Choices are applied as soon as each model is checked, so confirming needs no extra work.
     */
    @Override
    public void onSelectionConfirmed(int requestCode) {
    }

    @Override
    public void onModelChecked(int requestCode, ChoiceModel choiceModel) {
        // This reverses the position mapping: choice 0 stores 0, and a choice p above 0 stores
        // p+1; for example, choice 2 stores 3.
        if (requestCode == 3310) {
            int position = this.positionChoices.indexOf(choiceModel);
            // The field shows the picked label, read back from the list by the index just found.
            this.binding.phoneEdit.setText(this.positionChoices.get(position).getValue());
            getTemplateListener().setNoteList(position == 0 ? 0 : position + 1);
        } else if (requestCode == 3311) {
            int typePosition = this.typeChoices.indexOf(choiceModel);
            this.binding.addressEdit.setText(this.typeChoices.get(typePosition).getValue());
            // For meeting templates the full-list index is stored unchanged.
            getTemplateListener().setPlanPreviewPin(typePosition);
        } else if (requestCode == 3314) {
            int shortTypePosition = this.typeChoicesWithoutSecond.indexOf(choiceModel);
            // A short index k above 0 becomes k+1, the entry's index in the full typeChoices. With
            // A, B, C, D the short list is A, C, D, so picking D (short index 2) stores 3 and
            // shows typeChoices entry 3.
            if (shortTypePosition == 0) {
                shortTypePosition = 0;
            } else {
                shortTypePosition++;
            }
            this.binding.addressEdit.setText(this.typeChoices.get(shortTypePosition).getValue());
            getTemplateListener().setPlanPreviewPin(shortTypePosition);
        } else if (requestCode == 3313) {
            // Content and font indices map one-to-one onto their lists and are stored as is.
            int contentPosition = this.contentChoices.indexOf(choiceModel);
            this.binding.emailEdit.setText(this.contentChoices.get(contentPosition).getValue());
            getTemplateListener().setRoot(contentPosition);
        } else if (requestCode == 3312) {
            int fontPosition = this.fontChoices.indexOf(choiceModel);
            this.binding.cityEdit.setText(this.fontChoices.get(fontPosition).getValue());
            getTemplateListener().setCommentAuthor(fontPosition);
        }
    }

    @Override
    public void onModelUnchecked(int requestCode, ChoiceModel choiceModel) {
    }

    @Override
    public void onPickerDismissed(int requestCode) {
    }

    @Override
    public String getFragmentLogTag() {
        if (this.tag == null) {
            this.tag = getClass().getSimpleName();
        }
        return this.tag;
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        this.binding.phoneEdit.setOnClickListener(this.onOpenPositionPicker);
        // This uses the same note-list mapping as the position picker: stored 0 shows choice 0,
        // and a stored n shows choice n-1.
        int notePosition = this.template.getNoteList().intValue() == 0 ? this.template.getNoteList().intValue() : this.template.getNoteList().intValue() - 1;
        this.binding.phoneEdit.setText(this.positionChoices.get(notePosition).getValue());
        setParentVisibility(this.binding.phoneEdit);
        this.binding.addressEdit.setOnClickListener(this.onOpenTypePicker);
        // The stored plan-preview value is a full-list index for both template kinds, so it reads
        // typeChoices directly.
        this.binding.addressEdit.setText(this.typeChoices.get(this.template.getPlanPreviewPinValue()).getValue());
        setParentVisibility(this.binding.addressEdit);
        this.binding.emailEdit.setOnClickListener(this.onOpenContentPicker);
        this.binding.emailEdit.setText(this.contentChoices.get(this.template.getNotesDetailValue()).getValue());
        setParentVisibility(this.binding.emailEdit);
        this.binding.cityEdit.setOnClickListener(this.onOpenFontPicker);
        this.binding.cityEdit.setText(this.fontChoices.get(this.template.getCommentAuthorValue()).getValue());
        setParentVisibility(this.binding.cityEdit);
        // Each switch gets its state before its listener is attached, so filling the form does not
        // send values back to the template.
        this.binding.notifySwitch.setChecked(this.template.isSubjectLike());
        this.binding.notifySwitch.setOnCheckedChangeListener(this.subjectLikeRowListener);
        setVisibilityByLayoutFlag(this.binding.notifySwitch);
        this.binding.wifiSwitch.setChecked(this.template.isPictureA5());
        this.binding.wifiSwitch.setOnCheckedChangeListener(this.pictureA5Listener);
        setVisibilityByLayoutFlag(this.binding.wifiSwitch);
        this.binding.locationSwitch.setChecked(this.template.isNdOneNoteByPage());
        this.binding.locationSwitch.setOnCheckedChangeListener(this.oneNoteByPageListener);
        setVisibilityByLayoutFlag(this.binding.locationSwitch);
        this.binding.darkModeSwitch.setChecked(this.template.isHideDateTimePhoto());
        this.binding.darkModeSwitch.setOnCheckedChangeListener(this.hideDateTimePhotoListener);
        setVisibilityByLayoutFlag(this.binding.darkModeSwitch);
        this.binding.bluetoothSwitch.setChecked(this.template.isAdditionalInformation());
        this.binding.bluetoothSwitch.setOnCheckedChangeListener(this.additionalInformationListener);
        // The field starts enabled only if additional information is on. Its text is set before
        // the watcher is added, so the starting text isn't echoed back.
        this.binding.nameEdit.setEnabled(this.template.isAdditionalInformation());
        this.binding.nameEdit.setText(this.template.getAdditionalInformation());
        this.binding.nameEdit.addTextChangedListener(this.textWatcher);
        // The additional-information section follows canConfigAddInfo, and the attachment section
        // below follows canConfigAttachments; each is shown or hidden as a whole.
        this.binding.generalSection.setVisibility(this.canConfigAddInfo ? View.VISIBLE : View.GONE);
        this.binding.soundSwitch.setChecked(this.template.isJoinExcel());
        this.binding.soundSwitch.setOnCheckedChangeListener(this.joinExcelListener);
        this.binding.vibrateSwitch.setChecked(this.template.isJoinOriginalPlanSize());
        this.binding.vibrateSwitch.setOnCheckedChangeListener(this.joinOriginalPlanSizeListener);
        this.binding.privacySection.setVisibility(!this.canConfigAttachments ? View.GONE : View.VISIBLE);
        // Meeting templates also expose footer, header, participants and transferred-docs
        // switches, each still subject to the layout flag. The early return keeps their section
        // visible.
        if (this.template instanceof KtMeetingReportTemplate) {
            ReportSections report = (KtMeetingReportTemplate) this.template;
            this.binding.autoUpdateSwitch.setChecked(report.isMeetingFooter());
            this.binding.autoUpdateSwitch.setOnCheckedChangeListener(this.meetingFooterListener);
            setVisibilityByLayoutFlag(this.binding.autoUpdateSwitch);
            this.binding.backupSwitch.setChecked(report.isMeetingHeader());
            this.binding.backupSwitch.setOnCheckedChangeListener(this.meetingHeaderListener);
            setVisibilityByLayoutFlag(this.binding.backupSwitch);
            this.binding.syncSwitch.setChecked(report.isParticipants());
            this.binding.syncSwitch.setOnCheckedChangeListener(this.participantsListener);
            setVisibilityByLayoutFlag(this.binding.syncSwitch);
            this.binding.analyticsSwitch.setChecked(report.isTransferredDocs());
            this.binding.analyticsSwitch.setOnCheckedChangeListener(this.transferredDocsListener);
            setVisibilityByLayoutFlag(this.binding.analyticsSwitch);
            return;
        }
        // Non-meeting templates have none of those options, so their section is hidden.
        this.binding.notificationSection.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Reads the values packed by newInstance; getArguments must not be null here.
        this.template = (ReportDefinition) args.getSerializable("reportTemplate");
        this.canConfigAttachments = args.getBoolean("canConfigAttachments");
        this.canConfigAddInfo = args.getBoolean("canConfigAddInfo");
        this.canConfigLayout = args.getBoolean("canConfigLayout");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before delegating, since createContentView returns this binding's root.
        this.binding = SettingsBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChoices();
        onContentViewCreated(view);
    }
}
