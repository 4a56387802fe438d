/*
 * Supplies the tabs of a meeting screen to a view pager: info and plans always come first, then
 * participants and signatures when showParticipants is set, and notes when showComments is set.
 * getCount, getItem and getPageTitle all map positions from the same two flags, so they must
 * change together. instantiateItem records each live fragment in a position-keyed SparseArray,
 * destroyItem drops it through the remove methods, and the getters scan that array so
 * updateParticipants and updateSignatures can push new lists into tabs that already exist. The tab
 * counts are @State fields, so the generated saver keeps them across recreation, while the setters
 * change them for titles read later.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import app.meeting.info.MeetingInfoFragment;

import app.meeting.MeetingNotesFragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.MeetingParticipantsFragment;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.solrefen.solrefen.features.meeting.addmeeting.plans.MeetingPlansFragment;
import com.solrefen.solrefen.features.meeting.addmeeting.signatures.MeetingSignaturesFragment;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.evernote.android.state.State;

import java.util.List;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class MeetingAddPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The log tag.
     */
    protected String logTag = "MeetingAddPagerAdapter";
    /**
     * Used only to load the tab title strings.
     */
    private Context context;
    private List<ParticipantViewModel> participants;
    private String meetingId;
    private String meetingKey;
    private boolean showParticipants;
    private boolean showComments;

    /**
     * These fields are package-visible so the generated StateSaver can read and write them
     * directly; getPageTitle shows them under the tab names.
     */
    @State
    int participantMustSignCount;
    @State
    int participantHasSignedCount;
    @State
    int meetingPlanTabCount;
    @State
    int participantItemsCount;

    /**
     * An array of active fragments managed by this adapter, keyed by position.
     *
     */
    private SparseArray<Fragment> fragments =
            new SparseArray<Fragment>();

    /**
     * The three participant counts come from the caller, but meetingPlanTabCount has no parameter
     * and stays 0 until setMeetingPlanTabCount or a state restore sets it.
     */
    public MeetingAddPagerAdapter(FragmentManager supportFragmentManager, Context applicationContext, String meetingId, String meetingKey, boolean showParticipants, boolean showComments, List<ParticipantViewModel> participants, int participantItemsCount, int participantMustSignCount, int participantHasSignedCount) {
        super(supportFragmentManager);
        context = applicationContext;
        this.meetingId = meetingId;
        this.meetingKey = meetingKey;
        this.showParticipants = showParticipants;
        this.showComments = showComments;
        this.participants = participants;
        this.participantItemsCount = participantItemsCount;
        this.participantMustSignCount = participantMustSignCount;
        this.participantHasSignedCount = participantHasSignedCount;
    }

    public MeetingInfoFragment getMeetingDetailsFragment() {
        MeetingInfoFragment fragment = null;
        // get(i) looks up i as a position key, so this checks positions 0 up to the array size
        // minus one; if several match, the last one found is returned.
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingInfoFragment) {
                fragment = (MeetingInfoFragment) fragments.get(i);
            }
        }

        return fragment;
    }

    public MeetingNotesFragment getNotesFragment() {
        MeetingNotesFragment fragment = null;
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            // valueAt(i) walks the stored entries in storage order, so every stored fragment is
            // checked whatever its position key.
            if (fragments.valueAt(i) instanceof MeetingNotesFragment) {
                fragment = (MeetingNotesFragment) fragments.valueAt(i);
            }
        }

        return fragment;
    }

    public MeetingParticipantsFragment getParticipantsFragment() {
        MeetingParticipantsFragment fragment = null;
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingParticipantsFragment) {
                fragment = (MeetingParticipantsFragment) fragments.get(i);
            }
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cached reference is dropped by fragment type before the superclass removes the
        // fragment, so the getters stop handing out a destroyed fragment.
        if (object instanceof MeetingInfoFragment) {
            removeDetailsFragment();
        } else if (object instanceof MeetingPlansFragment) {
            removePlansFragment();
        } else if (object instanceof MeetingParticipantsFragment) {
            removeParticipantsFragment();
        } else if (object instanceof MeetingSignaturesFragment) {
            removeSignaturesFragment();
        } else if (object instanceof MeetingNotesFragment) {
            removeNotesFragment();
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Retrieves the {@link MeetingParticipantsFragment}.
     *
     * @return The {@link MeetingParticipantsFragment}.
     */
    public MeetingParticipantsFragment getActiveParticipantsFragment() {
        MeetingParticipantsFragment fragment = null;
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingParticipantsFragment) {
                fragment = (MeetingParticipantsFragment) fragments.get(i);
            }
        }

        return fragment;
    }

    /**
     * Retrieves the {@link MeetingSignaturesFragment}.
     *
     * @return The {@link MeetingSignaturesFragment}.
     */
    public MeetingSignaturesFragment getSignaturesFragment() {
        MeetingSignaturesFragment fragment = null;
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.valueAt(i) instanceof MeetingSignaturesFragment) {
                fragment = (MeetingSignaturesFragment) fragments.valueAt(i);
            }
        }

        return fragment;
    }

    public void removeDetailsFragment() {
        // The loop bound is re-read on every pass, and get(i) treats i as a position key, removing
        // the entry stored at that position when it holds this type.
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingInfoFragment) {
                fragments.remove(i);
            }
        }
    }

    public void removeNotesFragment() {
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingNotesFragment) {
                fragments.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        // Two tabs always exist. With both flags set the count is 2 + 2 + 1 = 5; with only
        // showComments it is 3; with neither it is 2.
        int result = 2;
        if (showParticipants) result += 2;
        if (showComments) result += 1;
        return result;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MeetingInfoFragment.newInstance(meetingId, meetingKey);
            case 1:
                return MeetingPlansFragment.newInstance(meetingId, meetingKey);
            // Without participants, notes move into this slot. For example, with showParticipants
            // false and showComments true the tabs are info, plans and notes at positions 0 to 2.
            case 2: {
                if (showParticipants) return MeetingParticipantsFragment.newInstance(participants, meetingId, meetingKey);
                else {
                    // The null returns cover positions past getCount for the current flags, which
                    // the pager does not request.
                    if (showComments) return MeetingNotesFragment.newInstance(meetingKey);
                    else return null;
                }
            }
            case 3: {
                if (showParticipants) return MeetingSignaturesFragment.newInstance(meetingKey, participants);
                else return null;
            }
            case 4: {
                if (showParticipants && showComments) return MeetingNotesFragment.newInstance(meetingKey);
                else return null;
            }
            default:
                break;
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // Every title is a name, a newline and then a count; info and notes leave the
                // second line empty, so all tabs keep the same two-line shape.
                return context.getText(R.string.meeting_tab_info) + "\n";
            case 1:
                // With meetingPlanTabCount at 3, this gives the plans text followed by a second
                // line reading 3.
                return context.getText(R.string.meeting_tab_plans) + "\n" + meetingPlanTabCount;
            case 2: {
                if (showParticipants) return context.getText(R.string.meeting_tab_participants) + "\n" + participantItemsCount;
                else {
                    if (showComments) return context.getText(R.string.meeting_tab_notes) + "\n";
                    else return context.getText(R.string.meeting_tab_signatures) + "\n" + participantHasSignedCount + "/" + participantMustSignCount;
                }
            }
            case 3: {
                // Hypothetically, with 2 signed out of 5 required, the second line reads 2/5. No
                // flag is checked here because position 3 is within getCount only when
                // showParticipants is set.
                return context.getText(R.string.meeting_tab_signatures) + "\n" + participantHasSignedCount + "/" + participantMustSignCount;
            }
            case 4: {
                if (showParticipants && showComments) return context.getText(R.string.meeting_tab_notes) + "\n";
                else return super.getPageTitle(position);
            }
        }
        return super.getPageTitle(position);
    }

    public void removeParticipantsFragment() {
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingParticipantsFragment) {
                fragments.remove(i);
            }
        }
    }

    /**
     * Removes the {@link MeetingPlansFragment}.
     */
    public void removePlansFragment() {
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingPlansFragment) {
                fragments.remove(i);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the manager already holds, without calling getItem,
        // so recording it here keeps the array current after recreation as well.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        fragments.put(position, fragment);

        return fragment;
    }

    /**
     * Removes the {@link MeetingSignaturesFragment}.
     */
    public void removeSignaturesFragment() {
        for (int i = 0; i < CollectionUtils.sparseSizeOrDefault(fragments, 0); i++) {
            if (fragments.get(i) instanceof MeetingSignaturesFragment) {
                fragments.remove(i);
            }
        }
    }

    /**
     * The setters only store values; nothing here refreshes the tab strip, so the new number
     * appears the next time titles are read.
     */
    public void setMeetingPlanTabCount(int count) {
        meetingPlanTabCount = count;
    }

    public void setParticipantItemsCount(int count) {
        participantItemsCount = count;
    }

    public void setSignatureCounts(int mustSign, int hasSigned) {
        participantMustSignCount = mustSign;
        participantHasSignedCount = hasSigned;
    }

    public void updateParticipants(List<ParticipantViewModel> list) {
        // The fragment is null until the participants tab has been instantiated, and the update is
        // then skipped; a tab built later receives the constructor's list through getItem.
        MeetingParticipantsFragment fragment = getActiveParticipantsFragment();
        if (fragment != null) fragment.setParticipants(list);
    }

    public void updateSignatures(List<ParticipantViewModel> list) {
        // This is skipped when the signatures tab is not live; a later one is built from the
        // constructor's list.
        MeetingSignaturesFragment fragment = getSignaturesFragment();
        if (fragment != null) fragment.updateParticipants(list);
    }

    @Override
    public Parcelable saveState() {
        // The superclass state holds fragment states only; the @State counts are saved separately
        // through the generated StateSaver.
        return super.saveState();
    }
}
