/*
 * Holds the loaded state of one form for display and editing: header fields, choice lists,
 * database cursors, signatures, and items grouped by section. The full constructor sorts sections
 * and items. arrange then builds the flat rows list and an id-keyed item map, and refreshItems
 * updates each row's visibility from that map. applyDefaults and setItemValue write answers and
 * raise the completed and non-conformant counters, while the count methods read the map. Only
 * header strings, counters and two flags survive parceling, and closeCursors releases every held
 * cursor.
 */
package com.solrefen.solrefen.features.forms;

import app.document.model.EditorState;

import app.formreport.FormFieldType;
import app.formreport.FormStatus;
import app.formreport.RiskCategory;

import app.model.Document;
import app.model.ForeignKey;
import app.model.FormField;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.forms.fill.formitems.FormItemSchema;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.room.models.form.KtFormSection;
import com.solrefen.solrefen.room.models.form.KtSignature;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.MapUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormViewModel implements Parcelable {
   /**
    * Rebuilds through the Parcel constructor, so a restored model has no items, rows, sections,
    * choices, status or cursors.
    */
   public static final Creator<FormViewModel> CREATOR = new Creator<FormViewModel>() {
      public FormViewModel createFromParcel(Parcel in) {
         return new FormViewModel(in);
      }

      public FormViewModel[] newArray(int size) {
         return new FormViewModel[size];
      }
   }; public FormStatus status;
   public List<ChoiceModel> pickerChoices;
   public List<ChoiceModel> multiChoices;
   public List<ChoiceModel> singleChoices;
   public ArrayList<ChoiceModel> selectedChoices;
   public String meetingTitle;
   public String projectId;
   public String meetingId;
   public String fromId;
   public String title;
   public String subtitle;
   public String category;
   public String formId;
   public String categoryId;
   public RiskCategory formTemplate;
   public int totalItems;
   public int completedItems;
   public int nonConformItems;
   /**
    * Flat display order built by arrange, with each section followed by its items; refreshItems
    * walks this list.
    */
   public List<FormField> rows;

   /**
    * Keyed by item id in the same order as rows; a repeated id would replace the earlier entry.
    */
   public Map<String, KtFormItem> formItems;
   public List<KtFormSection> sections;
   public int formVersion;
   public boolean isArchived;
   public boolean hasStarted;

   public Map<String, Cursor> cursors;
   /**
    * countTotalSelections reads only the first number in each list.
    */
   public Map<String, List<Integer>> countsByKey;
   public Map<String, List<EditorState>> editorStates;

   public String reportId;
   public boolean isDeleted;
   public boolean isReadOnly;
   public boolean isSignatureAllowed;

   public List<KtSignature> signatures;
   public List<Document> drawings;
   public Date dueDate;
   public String roomLabel;
   public String roomId;
   public Cursor commentCursor;
   public Cursor formNotesCursor;

   public FormViewModel(FormStatus status,
                        List<ChoiceModel> pickerChoices,
                        List<ChoiceModel> multiChoices,
                        List<ChoiceModel> singleChoices,
                        ArrayList<ChoiceModel> selectedChoices,
                        String meetingTitle,
                        String projectId,
                        String meetingId,
                        String fromId,
                        String title,
                        String subtitle,
                        Date dueDate,
                        String category,
                        String roomId,
                        String roomLabel,
                        String formId,
                        String categoryId,
                        RiskCategory formTemplate,
                        int totalItems,
                        int completedItems,
                        int nonConformItems,
                        List<KtFormItem> formItems,
                        List<KtFormSection> sections,
                        Map<String, Cursor> cursors,
                        Map<String, List<Integer>> countsByKey,
                        int formVersion,
                        boolean isArchived,
                        boolean isDeleted,
                        List<KtSignature> signatures,
                        Map<String, List<EditorState>> editorStates,
                        String reportId,
                        List<Document> drawings,
                        boolean isReadOnly,
                        Cursor commentCursor,
                        boolean isSignatureAllowed,
                        Cursor formNotesCursor) {
      this.status = status;
      this.pickerChoices = pickerChoices;
      this.multiChoices = multiChoices;
      this.singleChoices = singleChoices;
      this.selectedChoices = selectedChoices;
      this.meetingTitle = meetingTitle;
      this.projectId = projectId;
      this.meetingId = meetingId;
      this.fromId = fromId;
      this.title = title;
      this.subtitle = subtitle;
      this.dueDate = dueDate;
      this.category = category;
      this.roomLabel = roomLabel;
      this.roomId = roomId;
      this.formId = formId;
      this.categoryId = categoryId;
      this.formTemplate = formTemplate;
      this.totalItems = totalItems;
      this.completedItems = completedItems;
      this.nonConformItems = nonConformItems;
      this.cursors = cursors;
      this.countsByKey = countsByKey;
      this.formVersion = formVersion;
      this.isArchived = isArchived;
      this.isDeleted = isDeleted;
      hasStarted = status != FormStatus.ToDo;
      this.editorStates = editorStates;
      this.reportId = reportId;
      this.drawings = drawings;
      this.signatures = signatures;
      this.isReadOnly = isReadOnly;
      this.commentCursor = commentCursor;
      this.isSignatureAllowed = isSignatureAllowed;
      this.formNotesCursor = formNotesCursor;

      // arrange must come first: refreshItems iterates rows, and only arrange creates it.
      arrange(sections, formItems);
      refreshItems();
   }

   /**
    * Reads in the exact order writeToParcel writes: nine strings, four ints, two bytes. rows,
    * formItems, sections and the maps stay null, so methods that iterate them need a model from
    * the full constructor.
    */
   protected FormViewModel(Parcel in) {
      meetingTitle = in.readString();
      projectId = in.readString();
      meetingId = in.readString();
      fromId = in.readString();
      title = in.readString();
      subtitle = in.readString();
      category = in.readString();
      formId = in.readString();
      categoryId = in.readString();
      formVersion = in.readInt();
      totalItems = in.readInt();
      completedItems = in.readInt();
      nonConformItems = in.readInt();
      isArchived = in.readByte() != 0;
      hasStarted = in.readByte() != 0;
   }

   /**
    * Sets only the three maps; rows, formItems and sections remain null.
    */
   public FormViewModel(Map<String, Cursor> cursors, Map<String, List<Integer>> countsByKey, Map<String, List<EditorState>> editorStates) {
      this.cursors = cursors;
      this.countsByKey = countsByKey;
      this.editorStates = editorStates;
   }

   /**
    * A single cursor walks the sorted items and takes items while their section id equals the
    * current section's id. The sorting must therefore make each section's items contiguous and put
    * them in section order. An item whose section id doesn't match at that point is never placed,
    * and the sections after it get no items. Example: sections A and B with items A1, A2, B1 give
    * rows A, A1, A2, B, B1 with positions 0, 1, 0.
    */
   private void arrange(List<KtFormSection> sections, List<KtFormItem> formItems) {
      if (sections == null) {
         sections = new ArrayList<>();
      }
      if (formItems == null) {
         formItems = new ArrayList<>();
      }

      // Sorts the caller's lists in place.
      Collections.sort(formItems);
      Collections.sort(sections);
      this.sections = sections;

      rows = new ArrayList<>();
      this.formItems = new LinkedHashMap<>();
      int formItemsCounter = 0;
      for (KtFormSection section : sections) {
         // A lone section is forced expanded and marked unique.
         if (sections.size() == 1) {
            section.setCollapsed(false);
            section.setUnique(true);
         }
         rows.add(section);
         // Replaces any earlier item list, so the section holds exactly the items placed below.
         section.setItems(new ArrayList<KtFormItem>());
         int position = 0;
         while ((formItemsCounter < formItems.size()) && TextUtils.equals(formItems.get(formItemsCounter).getSectionId(), section.getId())) {
            KtFormItem formItem = formItems.get(formItemsCounter);
            formItem.setPositionInSection(position++);
            formItem.setFormSection(section);
            rows.add(formItem);
            if (section.getItems() != null) {
               section.getItems().add(formItem);
            }
            this.formItems.put(formItem.getId(), formItem);
            formItemsCounter++;
         }
      }
   }

   /**
    * Returns true if at least one default was written; types outside the switch get no default.
    */
   public boolean applyDefaults() {
      boolean valueWasModified = false;

      for (Map.Entry<String, KtFormItem> entry : formItems.entrySet()) {
         KtFormItem formItem = entry.getValue();
         FormFieldType questionId = FormFieldType.fromCodeString(formItem.getItemType());
         // setItemValue assigns a user, so items already answered, including by an earlier
         // applyDefaults call, are skipped here.
         if (formItem.getUser() != null || questionId == null) {
            continue;
         }

         // Parses the schema from the item's template JSON through the application's Gson
         // instance.
         FormItemSchema itemSchema = SolreFenApplication.getInstance().createGsonBuilder().fromJson(formItem.getTemplate(), FormItemSchema.class);

         switch (questionId) {
            case FreeText:
            case FreeNumber:
            case PredefinedString:
            case PredefinedNumber:
            case DateTime:
               // continue moves to the next map entry, not just out of the switch, so
               // valueWasModified stays unchanged for this item.
               if (itemSchema.defaultAnswer == null || itemSchema.defaultAnswer.isEmpty()) {
                  continue;
               }
               setItemValue(itemSchema.defaultAnswer, formItem);
               valueWasModified = true;
               break;
            case MultipleChoice:
               if (itemSchema.defaultChoices == null || itemSchema.defaultChoices.length <= 0) {
                  continue;
               }
               // The default choices array is stored as its JSON array text, made by a new Gson
               // instance.
               setItemValue(new Gson().toJson(itemSchema.defaultChoices), formItem);
               valueWasModified = true;
               break;
         }
      }

      return valueWasModified;
   }

   /**
    * Closes the cursors but keeps the references; every value in cursors must be non-null.
    */
   public void closeCursors() {
      if (commentCursor != null) {
         commentCursor.close();
      }
      if (formNotesCursor != null) {
         formNotesCursor.close();
      }
      if (cursors != null && !cursors.isEmpty()) {
         for (Map.Entry<String, Cursor> entry : cursors.entrySet()) {
            entry.getValue().close();
         }
      }
   }

   /**
    * Counts items that are both visible and have a value; the result is 0 when formItems is null.
    */
   public int countEditableItems() {
      int value = 0;
      if (formItems != null) {
         for (KtFormItem item : formItems.values()) {
            if (item.hasValue() && item.isVisible()) {
               value++;
            }
         }
      }
      return value;
   }

   /**
    * Counts items that are visible and unanswered; the result is 0 when formItems is null.
    */
   public int countInvalidItems() {
      int value = 0;
      if (formItems != null) {
         for (KtFormItem item : formItems.values()) {
            if (item.isUnanswered() && item.isVisible()) {
               value++;
            }
         }
      }
      return value;
   }

   // Sums the sizes of all held collections; the parcel holds no file descriptors, so no flags are reported
   @Override public int describeContents() {
      int result = 0;
      if (editorStates != null) {
         for (Map.Entry<String, List<EditorState>> entry : editorStates.entrySet()) {
            if (entry.getValue() != null) {
               result += entry.getValue().size();
            }
         }
      }
      if (!CollectionUtils.isNullOrEmpty(pickerChoices)) {
         result += pickerChoices.size();
      }
      if (!CollectionUtils.isNullOrEmpty(multiChoices)) {
         result += multiChoices.size();
      }
      if (!CollectionUtils.isNullOrEmpty(singleChoices)) {
         result += singleChoices.size();
      }
      if (!MapUtils.isNullOrEmpty(formItems)) {
         result += formItems.size();
      }
      if (!CollectionUtils.isNullOrEmpty(sections)) {
         result += sections.size();
      }
      if (!CollectionUtils.isNullOrEmpty(rows)) {
         result += rows.size();
      }
      if (!CollectionUtils.isNullOrEmpty(selectedChoices)) {
         result += selectedChoices.size();
      }
      if (!CollectionUtils.isNullOrEmpty(signatures)) {
         result += signatures.size();
      }
      return 0;
   }

   public int countVisibleItems() {
      int value = 0;
      if (formItems != null) {
         for (KtFormItem item : formItems.values()) {
            if (item.isVisible()) {
               value++;
            }
         }
      }
      return value;
   }

   /**
    * Adds the first element of each non-empty list and skips null or empty lists; countsByKey
    * itself must be non-null. Example: {a:[3,9], b:[], c:[2]} gives 5.
    */
   public int countTotalSelections() {
      int value = 0;
      for (Map.Entry<String, List<Integer>> entry : countsByKey.entrySet()) {
         if (CollectionUtils.isNullOrEmpty(entry.getValue())) {
            continue;
         }
         int current = entry.getValue().get(0);
         value += current;
      }
      return value;
   }

   public boolean hasSignatures() {
      // signatures must be non-null, and the Parcel constructor leaves it null.
      return !signatures.isEmpty();
   }

   /**
    * Marks the item as set by the current user's project id, validates it and clears
    * not-applicable. Each call on a visible item raises completedItems, so setting the same item
    * twice counts it twice.
    */
   public void setItemValue(String value, KtFormItem formItem) {
      formItem.setValue(value);
      formItem.setUser(new ForeignKey(SolreFenApplication.getInstance().getProjectIdOrDefault()));
      formItem.validateValue();
      formItem.setNotApplicable(Boolean.FALSE);
      // Visibility is read before refreshItems runs, so it reflects the previous refresh.
      if (formItem.isVisible()) {
         completedItems++;
         if (!formItem.isConform()) {
            nonConformItems++;
         }
      }
      // Hands the updated map to every row's updateVisibility.
      refreshItems();
   }

   public void refreshItems() {
      for (FormField row : rows) {
         row.updateVisibility(formItems);
      }
   }

   /**
    * The write order must match the Parcel constructor, and flags are ignored. Booleans go out as
    * one byte each, 1 for true.
    */
   @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(meetingTitle);
      dest.writeString(projectId);
      dest.writeString(meetingId);
      dest.writeString(fromId);
      dest.writeString(title);
      dest.writeString(subtitle);
      dest.writeString(category);
      dest.writeString(formId);
      dest.writeString(categoryId);
      dest.writeInt(formVersion);
      dest.writeInt(totalItems);
      dest.writeInt(completedItems);
      dest.writeInt(nonConformItems);
      dest.writeByte((byte) (isArchived ? 1 : 0));
      dest.writeByte((byte) (hasStarted ? 1 : 0));
   }
}
