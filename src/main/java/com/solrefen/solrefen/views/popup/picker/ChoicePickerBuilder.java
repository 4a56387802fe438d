/*
 * Collects picker settings through chained setters and turns them into a ChoicePickerFragment in
 * build. Each section added by addLoader or addSelectableList appends one entry to loaderInfos,
 * choiceLists and sectionTitles together, so index i in each list describes the same section, and
 * sections keep the order of the calls. build uses the map-based fragment builder only when
 * loaders are enabled and a non-empty filter map was set.
 */
package com.solrefen.solrefen.views.popup.picker;

import com.solrefen.solrefen.features.note.details.detail.AddNewItemModel;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoicePickerBuilder {
    private int pickerType;
    private String title;
    private boolean multiSelect;
    private boolean singleChoice;
    private boolean clearable;
    private boolean loadersEnabled;
    private boolean hasFilters;
    private boolean closeOnSelect;
    private int maxCount;
    private List<ChoiceDataLoaderInfo> loaderInfos = new ArrayList<>();
    private List<ChoicePickerFragment.ChoiceModelList> choiceLists = new ArrayList<>();
    private List<String> sectionTitles = new ArrayList<>();
    /**
     * Null until setLoaderFilters is called; build reads it only when hasFilters is true.
     */
    private Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> loaderFilters;

    public ChoicePickerBuilder(int pickerType) {
        this.pickerType = pickerType;
        hasFilters = false;
    }

    public ChoicePickerFragment build() {
        // Example: loaders enabled with an empty filter map leave hasFilters false, so the plain
        // fragment builder is used and no filters are passed.
        if (loadersEnabled && hasFilters) {
            return MapChoicePickerFragmentBuilder.newInstance(maxCount, true, loaderFilters, title, multiSelect, singleChoice, clearable, closeOnSelect, choiceLists, loaderInfos, pickerType, sectionTitles);
        }
        return
                ChoicePickerFragmentBuilder.newInstance(maxCount, loadersEnabled, title, multiSelect, singleChoice, clearable, closeOnSelect,
                        choiceLists, loaderInfos,
                        pickerType, sectionTitles);
    }

    public ChoicePickerBuilder setLoadersEnabled(boolean loadersEnabled) {
        this.loadersEnabled = loadersEnabled;
        return this;
    }

    public ChoicePickerBuilder setLoaderFilters(Map<ChoiceDataLoaderInfo, AddNewItemModel.Request> loaderFilters) {
        this.loaderFilters = loaderFilters;
        hasFilters = loaderFilters != null && loaderFilters.size() > 0;
        return this;
    }

    public ChoicePickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The section starts with an empty item list, and selectedItems is stored as given without
     * changing their flags.
     */
    public ChoicePickerBuilder addLoader(String sectionTitle, ChoiceDataLoaderInfo loaderInfo, List<ChoiceModel> selectedItems) {
        loaderInfos.add(loaderInfo);
        List<ChoiceModel> remoteItems = new ArrayList<>();
        ChoicePickerFragment.ChoiceModelList choiceModelList = new ChoicePickerFragment.ChoiceModelList(remoteItems, selectedItems);

        choiceLists.add(choiceModelList);
        sectionTitles.add(sectionTitle);

        return this;
    }

    public ChoicePickerBuilder addSelectableList(String sectionTitle, List<ChoiceModel> remoteItems, List<ChoiceModel> selectedItems) {
        // Remote rows are cleared first and selected rows marked second, so a model object present
        // in both lists ends up selected; null lists and null entries are skipped here.
        List<ChoiceModel> remoteItemsNotNull = CollectionUtils.nullToEmpty(remoteItems);
        for (ChoiceModel model : remoteItemsNotNull) {
            if (model == null)
                continue;
            model.setSelected(false);
        }
        List<ChoiceModel> selectedItemsNotNull = CollectionUtils.nullToEmpty(selectedItems);
        for (ChoiceModel model : selectedItemsNotNull) {
            if (model == null)
                continue;
            model.setSelected(true);
        }

        // A null loader entry keeps the three lists aligned; ChoiceModelList receives the
        // arguments as given, not the nullToEmpty results.
        loaderInfos.add(null);
        choiceLists.add(new ChoicePickerFragment.ChoiceModelList(remoteItems, selectedItems));
        sectionTitles.add(sectionTitle);

        return this;
    }

    public ChoicePickerBuilder setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    /**
     * Only turns the flag on; there is no setter that turns it back off.
     */
    public ChoicePickerBuilder enableSingleChoice() {
        this.singleChoice = true;
        return this;
    }

    public ChoicePickerBuilder enableClearable() {
        this.clearable = true;
        return this;
    }

    public ChoicePickerBuilder setCloseOnSelect(boolean closeOnSelect) {
        this.closeOnSelect = closeOnSelect;
        return this;
    }

    /**
     * build() passes closeOnSelect in the fragment's searchable argument (isShowSearchBar), so the
     * search bar flag is stored there.
     */
    public ChoicePickerBuilder showSearch(boolean showSearch) {
        // setCloseOnSelect and this method write the same field, so whichever is called last sets
        // the value that build passes on.
        this.closeOnSelect = showSearch;
        return this;
    }

    public ChoicePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }
}
