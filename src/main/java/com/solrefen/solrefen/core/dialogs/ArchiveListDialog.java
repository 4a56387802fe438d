/*
 * Asks the user to confirm a meeting and shows its title inside a formatted message. On submit it
 * records the checkbox choice in shared preferences, passes the meeting id to the host and closes.
 * The id and title come from the two-argument constructor and are kept across recreation through
 * StateSaver: they are saved in onSaveInstanceState and restored in onCreate, before the view
 * reads them.
 */
package com.solrefen.solrefen.core.dialogs;

import app.databinding.ScrollFormBinding5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragments.BaseDialogFragment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

public class ArchiveListDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Both default to empty strings when the dialog is recreated through the no-argument
     * constructor, and restored state then overwrites them.
     */
    @State
    String meetingId = "", meetingTitle = "";
    private ScrollFormBinding5 binding;

    public ArchiveListDialog() {
    }

    public ArchiveListDialog(String meetingTitle, String meetingId) {
        this.meetingId = meetingId;
        this.meetingTitle = meetingTitle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.scroll_form5;
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    public void confirm() {
        // The preference is written whether or not a listener exists, so the checkbox choice
        // persists even when no host is notified.
        AppSharedPreferences.getInstance().putBoolean("NOT_SHOW_ARCHIVE_LIST_DIALOG", binding.checkBox.isChecked());
        if (getListener() != null) {
            getListener().onMeetingSelected(meetingId);
        }
        this.dismiss();
    }

    @Override
    public String getLogTag() {
        return "ArchiveListDialog";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitButton) {
            confirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before super.onCreateView, because createContentView returns
        // binding.getRoot().
        this.binding = ScrollFormBinding5.inflate(inflater, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.messageText.setText(String.format(getString(R.string.archive_meeting_list_message), meetingTitle));
        binding.submitButton.setOnClickListener(this);
    }

    private ArchiveListener getListener() {
        // Only a host context that implements ArchiveListener is returned; any other host gives
        // null, and confirm then skips the callback.
        if (getContext() != null && getContext() instanceof ArchiveListener) {
            return (ArchiveListener) getContext();
        }
        return null;
    }

    public interface ArchiveListener {
        void onMeetingSelected(String meetingId);
    }
}
