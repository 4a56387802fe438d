/*
 * A template page where a report's group-and-sort entries can be reordered, given a new direction,
 * or removed, with a separate swipeable header row for the "UserInCharge" entry. Entries come from
 * the "groupAndSorts" argument in onCreate, or later from setGroupAndSorts. setGroupAndSorts takes
 * the user-in-charge entry out of the list, renumbers the display orders, and rebinds the header
 * and the adapter. Adapter callbacks and picker choices are forwarded to the template listener.
 * The fragment itself tracks groupCount, which keeps the add button enabled only while fewer than
 * three groups exist.
 */
package com.solrefen.solrefen.features.report.template.groupandsorttab;

import formatting.LabelFormatter;

import app.databinding.RadioGroupBinding;
import app.databinding.SwipeListBinding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.template.TemplatePageFragment;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;
import ru.rambler.libs.swipe_layout.SwipeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import touch.DragStartListener;
import touch.SwipeCallback;

public class GroupAndSortFragment extends TemplatePageFragment
        implements
        DragStartListener,
        GroupAndSortAdapter.SortListener,
        ChoicePickerFragment.ChoicePickerListener,
        SwipeLayout.OnSwipeListener {
    private SwipeListBinding binding;
    /**
     * setGroupAndSorts keeps the caller's list itself, and arrangeSorts sorts and edits it in
     * place, so the caller sees those changes.
     */
    List<KtReportGroupAndSort> groupAndSorts;

    private ItemTouchHelper itemTouchHelper;
    @State
    KtReportGroupAndSort userInChargeReportGroupAndSort;
    private GroupAndSortAdapter adapter;
    /**
     * Counts the list entries plus the header entry; removals from either place decrement it.
     */
    int groupCount;

    @Override
    public int getLayoutResId() {
        return R.layout.swipe_list;
    }

    @Override
    public String getFragmentLogTag() {
        return "GroupAndSortFragment";
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    @Override
    public String getFragmentName() {
        return "GroupAndSortFragment";
    }

    public GroupAndSortFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("groupAndSorts")) {
                groupAndSorts = (ArrayList<KtReportGroupAndSort>) args.getSerializable("groupAndSorts");
            }
        }
        // Sorts the list passed in the arguments in place by display order; if no "groupAndSorts"
        // argument was given an empty list is used.
        if (groupAndSorts == null) groupAndSorts = new ArrayList<>();
        // Orders the entries by ascending display order; the comparator returns a negative value
        // when k1 comes first.
        Collections.sort(groupAndSorts, (k1, k2) -> compareBySortOrderOnCreate(k1, k2));
        // The header entry counts as one group when it is set, so two list entries plus a header
        // give 3.
        groupCount = groupAndSorts.size() + (userInChargeReportGroupAndSort == null ? 0 : 1);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = SwipeListBinding.inflate(inflater, container, false);
        // createContentView reads binding, so binding is inflated before the superclass builds the
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        updateAddButtonState();

        bindUserInChargeSection();
        binding.swipeLayout.setOnSwipeListener(this);

        // Returning false leaves the event to the swipe layout; the listener only changes the
        // header colour.
        binding.swipeLayout.setOnTouchListener((v, event) -> onUserInChargeTouch(v, event));

        setupRecyclerView();
        attachItemTouchHelper();

        binding.button.setOnClickListener(v -> onAddClicked(v));
    }

    private void setupRecyclerView() {
        // The adapter survives view recreation, and setupRecyclerView gives it the current list
        // again.
        if (adapter == null) {
            createAdapter();
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // The adapter copies this list, so adapter reorders reach the host only through
        // onSortOrderChanged and not through groupAndSorts.
        adapter.setSorts(groupAndSorts);
    }

    private void arrangeSorts() {
        // Sorting comes first so that the removal and renumbering follow display order.
        Collections.sort(groupAndSorts, (k1, k2) -> compareBySortOrder(k1, k2));
        // The user-in-charge entry is taken out of the list and shown in its own header row
        for (int i = 0; i < groupAndSorts.size(); ++i) {
            if ("UserInCharge".equals(groupAndSorts.get(i).getPropertyName())) {
                userInChargeReportGroupAndSort = groupAndSorts.remove(i);
                userInChargeReportGroupAndSort.setDisplayOrder(0);
                break;
            } else if (binding != null && binding.headerBinding != null) {
                binding.swipeLayout.setVisibility(View.GONE);
            }
        }
        // The header holds order 0, so list entries are numbered from 1; [A, B] gets A = 1 and B =
        // 2.
        if (userInChargeReportGroupAndSort != null) {
            for (KtReportGroupAndSort sort : groupAndSorts) {
                sort.setDisplayOrder(groupAndSorts.indexOf(sort) + 1);
            }
        }
    }

    private void createAdapter() {
        adapter = new GroupAndSortAdapter(this, this);
    }

    private void attachItemTouchHelper() {
        // SwipeCallback drives the adapter's Swipeable methods, and drags started by a holder come
        // through onStartDrag.
        itemTouchHelper = new ItemTouchHelper(new SwipeCallback(adapter));
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
    }

    private void bindUserInChargeSection() {
        // Before onCreateView, binding is null, so an early setGroupAndSorts skips this step and
        // onViewCreated binds the header later.
        if (binding == null || binding.headerBinding == null) return;

        if (userInChargeReportGroupAndSort == null) {
            return;
        }
        RadioGroupBinding headerBinding = binding.headerBinding;
        headerBinding.optionsLayout.setBackgroundColor(getResourcesSafe().getColor(R.color.formsreports_white));

        // Clears any leftover swipe offset before the row is shown again.
        binding.swipeLayout.reset();
        binding.swipeLayout.setVisibility(View.VISIBLE);
        headerBinding.captionText.setText(new LabelFormatter().formatLabel(userInChargeReportGroupAndSort.getPropertyName()));
        headerBinding.iconView.setVisibility(View.INVISIBLE);
        // Index 0 is the ascending button and index 1 the descending one, as in the adapter.
        ((RadioButton) headerBinding.radioGroup.getChildAt(userInChargeReportGroupAndSort.isAscendingValue() ? 0 : 1)).setChecked(true);
        // On the first bind the listeners are attached after setChecked, so the initial check does
        // not call onUserInChargeRadioChecked.
        for (int i = 0; i < headerBinding.radioGroup.getChildCount(); ++i) {
            int radioIndex = i;
            ((RadioButton) headerBinding.radioGroup.getChildAt(i)).setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onUserInChargeRadioChecked(radioIndex, buttonView, isChecked));
        }
    }

    private static int compareBySortOrder(KtReportGroupAndSort o1, KtReportGroupAndSort o2) {
        return o1.getDisplayOrderValue() - o2.getDisplayOrderValue();
    }

    private static int compareBySortOrderOnCreate(KtReportGroupAndSort o1, KtReportGroupAndSort o2) {
        return o1.getDisplayOrderValue() - o2.getDisplayOrderValue();
    }

    private void onUserInChargeRadioChecked(int radioIndex, CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) return;

        // Only the held entry changes; no listener is told, and the host reads it through
        // getUserInChargeSort.
        userInChargeReportGroupAndSort.setAscending(radioIndex == 0);
    }

    private boolean onUserInChargeTouch(View v, MotionEvent event) {
        // Only ACTION_MOVE shows the dragging colour; any other action, such as up or cancel,
        // restores white.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            binding.headerBinding.optionsLayout.setBackgroundColor(
                    getResourcesSafe().getColor(R.color.report_sort_header_dragging));
        } else {
            binding.headerBinding.optionsLayout.setBackgroundColor(
                    getResourcesSafe().getColor(R.color.formsreports_white));
        }
        return false;
    }

    private void onAddClicked(View v) {
        getTemplateListener().onAddGroupAndSortClicked();
    }

    public static GroupAndSortFragment newInstance(List<KtReportGroupAndSort> groupAndSorts) {
        GroupAndSortFragment fragment = new GroupAndSortFragment();
        Bundle args = new Bundle();
        if (groupAndSorts != null) {
            // The list must be Serializable; onCreate reads it back as an ArrayList.
            args.putSerializable("groupAndSorts", (Serializable) groupAndSorts);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPickerDismissed(int pickerId) {

    }

    @Override
    public void onModelChecked(int pickerId, ChoiceModel model) {
        // Forwards the picked entity id; the host decides how to add it.
        getTemplateListener().onGroupAndSortPicked(model.getEntityId());
    }

    @Override
    public void onModelUnchecked(int pickerId, ChoiceModel model) {

    }

    @Override
    public void onSelectionConfirmed(int pickerId) {

    }

    @Override
    public void onSortOrderChanged(@NonNull List<KtReportGroupAndSort> list) {
        getTemplateListener().onGroupAndSortOrderChanged(list);
    }

    @Override
    public void onSortDirectionChanged(int position, boolean isAscending) {
        // The position is within the list without the header row; the header's direction is
        // handled by onUserInChargeRadioChecked.
        getTemplateListener().onGroupAndSortDirectionChanged(position, isAscending);
    }

    @Override
    public void onLeftStickyEdge(SwipeLayout swipeLayout, boolean left) {

    }

    @Override
    public void onBeginSwipe(SwipeLayout swipeLayout, boolean left) {
        // Tints the header while it is swiped; onUserInChargeTouch sets it back to white on a
        // non-move event.
        binding.headerBinding.optionsLayout.setBackgroundColor(getResourcesSafe().getColor(R.color.report_sort_header_dragging));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemRemoved(int position) {
        getTemplateListener().onGroupAndSortRemoved(position);
        // Keeps the count matching the adapter list plus the header, so the add button can become
        // enabled again.
        --groupCount;
        updateAddButtonState();
    }

    @Override
    public void onSwipeClampReached(SwipeLayout swipeLayout, boolean left) {
        // A swipe that reaches the clamp removes the header entry.
        removeUserInCharge();
    }

    @Override
    public void onRightStickyEdge(SwipeLayout swipeLayout, boolean left) {

    }

    private void removeUserInCharge() {
        userInChargeReportGroupAndSort = null;
        binding.swipeLayout.setVisibility(View.GONE);
        // Without a header, the list is numbered from 0, so [A, B] gets A = 0 and B = 1.
        for (KtReportGroupAndSort sort : groupAndSorts) {
            sort.setDisplayOrder(groupAndSorts.indexOf(sort));
        }
        --groupCount;
        updateAddButtonState();
    }

    private void updateAddButtonState() {
        if (binding != null && binding.button != null)
            binding.button.setEnabled(groupCount < 3);
    }

    public void showGroupTypePicker(List<KtReportGroupAndSort> groupAndSorts) {
        List<ChoiceModel> list =
                new LabelFormatter().toChoiceModels(groupAndSorts);
        // No picker opens when there is nothing to choose.
        if (list.isEmpty()) return;
        // The picker stays open after each choice; each checked model reaches onModelChecked.
        ChoicePickerFragment picker = new ChoicePickerBuilder(1523)
                .setCloseOnSelect(false)
                .addSelectableList("GroupType", list, new ArrayList<>())
                .build();
        picker.show(getChildFragmentManager(), null);
    }

    public void setGroupAndSorts(final List<KtReportGroupAndSort> groupAndSorts) {
        this.groupAndSorts = groupAndSorts;
        // The count is taken before arrangeSorts removes the header entry, so it still includes
        // that entry.
        this.groupCount = groupAndSorts.size();
        arrangeSorts();
        bindUserInChargeSection();
        updateAddButtonState();

        // Before the view exists, adapter is null and setupRecyclerView passes the list later.
        if (adapter != null) {
            adapter.setSorts(groupAndSorts);
        }
    }

    public KtReportGroupAndSort getUserInChargeSort() {
        // Returns null once the header entry has been swiped away or none was found.
        return userInChargeReportGroupAndSort;
    }
}
