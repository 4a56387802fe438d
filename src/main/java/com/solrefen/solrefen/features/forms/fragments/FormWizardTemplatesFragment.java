/*
 * Shows a searchable list of form templates for one template type, with a single-choice tag picker
 * that narrows the list. selectType builds a fresh FormTemplateAdapter and asks the TemplateLoader
 * for that type's tags. onTemplatesLoaded stores the returned choices and selections, shows and
 * tints the picker icon, and reapplies the search text. Every filter goes through filterByQuery,
 * which hands the query, selectedType and selectedChoices to the adapter. The generated state
 * saver keeps selectedType across recreation, so onResume can rebuild the list.
 */
package com.solrefen.solrefen.features.forms.fragments;

import app.databinding.RecyclerSearchBinding;

import app.fragments.BaseLayoutFragment;

import app.ui.forms.FormTemplateAdapter;

import watchers.SimpleTextWatcher;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

public class FormWizardTemplatesFragment extends BaseLayoutFragment implements TemplateLoader.TemplateListener, View.OnClickListener {

    /**
     * -1 means no type has been chosen yet. onResume rebuilds the list only for other values.
     */
    @State
    protected int selectedType = -1;

    private RecyclerSearchBinding binding;
    private FormWizardPagerActivity pagerActivity;
    private List<ChoiceModel> selectedChoices = new ArrayList<>();
    private List<ChoiceModel> choices = new ArrayList<>();
    /**
     * Null until selectType runs, so filterByQuery does nothing before a type is chosen.
     */
    private FormTemplateAdapter templatesAdapter;
    private TemplateLoader loader;

    @Override
    public int getLayoutResId() {
        return 2131558601;
    }

    @Override
    public String getFragmentLogTag() {
        return "FormWizardTemplatesFragment";
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    private void initTemplateLoader() {
        loader = new TemplateLoader(this);
    }

    /**
     * Called on the main thread from the loader's task. The icon is hidden when the type has no
     * tags, since openPicker would do nothing then. Refiltering with the current text applies the
     * new selections at once.
     */
    @Override
    public void onTemplatesLoaded(List<ChoiceModel> choices, List<ChoiceModel> selectedChoices) {
        this.selectedChoices = selectedChoices;
        this.choices = choices;

        if (choices.isEmpty()) {
            binding.searchBar.icon.setVisibility(View.GONE);
        } else {
            binding.searchBar.icon.setVisibility(View.VISIBLE);
        }

        updateSelectionTint();

        filterByQuery(binding.searchBar.input.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecyclerSearchBinding.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the loader's tasks keeps a finished query from reporting to a fragment whose
        // view is gone.
        loader.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the adapter and reloads tags for a type chosen earlier or restored from saved
        // state.
        if (selectedType != -1) {
            selectType(selectedType);
        }

        if (!TextUtils.isEmpty(binding.searchBar.input.getText())) {
            filterByQuery(binding.searchBar.input.getText().toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTemplateLoader();
        pagerActivity = (FormWizardPagerActivity) this.getHostActivity();
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.getHostActivity()));
        binding.searchBar.input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ViewUtils.hideKeyboard(pagerActivity, binding.searchBar.input);
                }
                filterByQuery(s.toString());
            }
        });
        binding.searchBar.input.setOnEditorActionListener(this::onEditorAction);
        binding.searchBar.input.setImeActionLabel(getStringSafe(R.string.search), EditorInfo.IME_ACTION_SEARCH);

        binding.searchBar.icon.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible while resumed, clearing the text fires the
        // watcher. The watcher then hides the keyboard and filters with an empty query.
        if (isResumed() && !isVisibleToUser) {
            binding.searchBar.input.setText("");
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding.recyclerView.requestFocus();
            filterByQuery(binding.searchBar.input.getText().toString());

            ViewUtils.hideKeyboard(pagerActivity, binding.searchBar.input);
        }
        // Every action is reported as handled. Only the search action moves focus to the list,
        // filters and hides the keyboard.
        return true;
    }

    private void filterByQuery(String query) {
        if (templatesAdapter != null) {
            templatesAdapter.filterTemplates(query, selectedType, selectedChoices);
        }
    }

    public void selectType(int type) {
        // Returns early while isViewReady is false, because the rest uses binding and the loader
        // that onViewCreated sets up.
        if (!isViewReady()) {
            return;
        }
        this.selectedType = type;
        templatesAdapter = new FormTemplateAdapter(pagerActivity, type);
        binding.recyclerView.setAdapter(this.templatesAdapter);
        // Selections from the previous type are dropped. The icon stays hidden until
        // onTemplatesLoaded reports the new type's tags.
        selectedChoices = new ArrayList<>();
        binding.searchBar.icon.setVisibility(View.GONE);

        loader.loadTemplates(type);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            onPickerClick(v);
        }
    }

    void onPickerClick(View view) {
        openPicker(view);
    }

    private void openPicker(View view) {
        if (choices.isEmpty()) {
            return;
        }

        // onChoiceAdded and onChoiceRemoved check for the id given here, so callbacks carrying any
        // other id are ignored.
        new ChoicePickerBuilder(131327)
                .setCloseOnSelect(true)
                .enableSingleChoice()
                .enableClearable()
                .addSelectableList("jahfsj", choices, selectedChoices)
                .setLoadersEnabled(false)
                .build()
                .show(getChildFragmentManager(), null);
    }

    public void onChoiceAdded(int id, ChoiceModel chosen) {
        if (id != 131327) {
            return;
        }

        updateSelectionTint();

        // Persists the selection in the background, then refilters with the current search text.
        loader.addTemplate(chosen.getEntityId());

        filterByQuery(binding.searchBar.input.getText().toString());
    }

    public void onChoiceRemoved(int id, ChoiceModel removed) {
        if (id != 131327) {
            return;
        }

        // Matches by entityId ignoring case and removes only the first match. Breaking right after
        // the removal keeps the loop from advancing over the changed list.
        for (ChoiceModel choiceModel : selectedChoices) {
            if (choiceModel.getEntityId().equalsIgnoreCase(removed.getEntityId())) {
                selectedChoices.remove(choiceModel);
                break;
            }
        }

        updateSelectionTint();

        loader.removeTemplate(removed.getEntityId());

        filterByQuery(binding.searchBar.input.getText().toString());
    }

    private void updateSelectionTint() {
        int colorNormal = ContextCompat.getColor(getContext(), R.color.form_template_filter_normal);
        int tintColor;

        // Uses the active color when at least one tag is selected, otherwise the normal filter
        // color.
        if (selectedChoices == null || selectedChoices.isEmpty()) {
            tintColor = colorNormal;
        } else {
            tintColor = ContextCompat.getColor(getContext(), R.color.form_progress_active);
        }

        ImageViewCompat.setImageTintList(binding.searchBar.icon, ColorStateList.valueOf(tintColor));
    }
}
