/*
 * Extends the choice picker so its add button opens an add-item dialog configured per tab, and
 * inserts the new item through the content resolver when the dialog confirms. requestMap, filled
 * from the fragment arguments, maps each loader info to the request used to build that dialog. On
 * a successful insert the new choice is selected, the data is reloaded and the listener is told.
 * On failure a toast appears and the dialog stays open.
 */
package com.solrefen.solrefen.views.popup.picker;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solrefen.solrefen.features.note.details.detail.AddNewItemModel;
import com.solrefen.solrefen.features.note.details.detail.AttachmentItem;
import com.solrefen.solrefen.views.popup.AddNewItemDialogFragment;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ArgsBundler;

import org.parceler.Parcels;

import java.util.List;
import java.util.Map;

@FragmentWithArgs
public class MapChoicePickerFragment extends ChoicePickerFragment implements AddNewItemDialogFragment.ParentHost {

    /**
     * Stores the map in a Bundle as a Parceler-wrapped Parcelable and unwraps it on read; it
     * carries the requestMap argument.
     */
    public static class MapArgsBundler implements ArgsBundler<Map<ChoiceDataLoaderInfo, AddNewItemModel.Request>> {
        @Override
        public void put(String key, @NonNull Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> values, @NonNull Bundle args) {
            Parcelable mapParcel = Parcels.wrap(values);
            args.putParcelable(key, mapParcel);
        }

        @Nullable
        @Override
        public <V extends Map<ChoiceDataLoaderInfo, AddNewItemModel.Request>> V get(@NonNull String key, @NonNull Bundle args) {
            return Parcels.unwrap(args.getParcelable(key));
        }
    }

    @Arg(bundler = MapArgsBundler.class)
    /*package*/ Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> requestMap;

    @Override
    protected void onAddButtonClicked() {
        // The request comes from the loader info at currentTab, so each tab's add button opens a
        // dialog built for that tab's loader.
        AddNewItemDialogFragment.newInstance(requestMap.get(loaderInfos.get(currentTab))).show(getChildFragmentManager(), null);
    }

    @Override
    public void onParentAddRequested(DialogFragment fragment) {
        fragment.dismiss();
    }

    @Override
    public void onItemAddRequested(DialogFragment fragment, AttachmentItem item) {
        // The new row's values come from the dialog's item: key as category_name, label as
        // category_code and mimeType as PARENT_ID.
        ContentValues newValues = new ContentValues();
        newValues.put("category_name", item.key);
        newValues.put("category_code", item.label);
        newValues.put("PARENT_ID", item.mimeType);
        Uri result = getContext().getContentResolver().insert(
                item.uri,
                newValues
        );
        List<ChoiceModel> selection = choiceModelLists.get(currentTab).chosenModels;
        if (!multipleChoice) {
            // Single-choice mode empties the current tab's selection before the insert result is
            // checked, so the selection stays empty if the insert fails.
            selection.clear();
        }
        if (result != null) {
            // The new choice takes its id from the last path segment of the URI that the insert
            // returned.
            ChoiceModel newModel = new ChoiceModel(1, item.key, true, result.getLastPathSegment());
            selection.add(newModel);
            loadAllData(true);
            getListener().onChoiceAdded(getRequestCode(), newModel);
            fragment.dismiss();
            // In single-choice mode one pick ends the session, so the picker closes along with the
            // dialog.
            if (!multipleChoice) {
                dismiss();
            }
        } else {
            Toast.makeText(getContext(), "Cannot Create Item", Toast.LENGTH_SHORT).show();
        }
    }
}
