/*
 * Supplies the pages of a project's tabbed pager. Positions 0 and 1 are always the note list and
 * the form list. Position 2 is the document tree when hasDocumentsTab is set, and any other
 * position falls through to the participants page. Each page is built from the launchType,
 * projectId, meetingId and documentId fields. reload replaces those values, and because
 * getItemPosition answers POSITION_NONE, the pager drops and rebuilds every page. instantiateItem
 * and destroyItem keep the fragments map in step with the pages that exist, and getFragment and
 * findFragment read that map.
 */
package pager;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.features.forms.FormListFragment;
import com.solrefen.solrefen.features.note.notelist.NoteListFragment;
import com.solrefen.solrefen.features.participant.list.ParticipantsFragment;

/**
 * Pages of a project: notes, forms, then documents and participants when the project has them.
 * Without the documents page the participants page moves up to index 2.
 */
public class ProjectContentPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    /**
     * These four values are not final so reload can replace them, and getItem reads them again
     * each time it builds a page.
     */
    private int launchType;
    private String projectId;
    private String meetingId;
    private String documentId;
    /**
     * Both tab flags are final, so changing which tabs exist needs a new adapter.
     */
    private final boolean hasDocumentsTab;
    private final boolean hasParticipantsTab;

    /**
     * Pages currently instantiated, by position, so the host can reach them off-screen.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public ProjectContentPagerAdapter(FragmentManager fragmentManager, Context context, int launchType, String projectId,
                                      String meetingId, String documentId, boolean hasDocumentsTab, boolean hasParticipantsTab) {
        // With this behavior only the visible page reaches RESUMED, and pages off screen stop at
        // STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.launchType = launchType;
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.documentId = documentId;
        this.hasDocumentsTab = hasDocumentsTab;
        this.hasParticipantsTab = hasParticipantsTab;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions are mapped in order. With hasDocumentsTab false and hasParticipantsTab true,
        // getCount is 3 and position 2 takes the else branch, which is the participants page. With
        // both flags false, getCount is 2, so the else branch is never reached.
        if (position == 0) {
            return withListArguments(new NoteListFragment());
        } else if (position == 1) {
            return withListArguments(new FormListFragment());
        } else if (position == 2 && hasDocumentsTab) {
            // The document tree and participants pages take their values through their own
            // newInstance factories, which are not given documentId.
            return DocumentTreeFragment.newInstance(launchType, projectId, meetingId);
        } else {
            return ParticipantsFragment.newInstance(launchType, projectId, meetingId);
        }
    }

    /**
     * The note and form lists read their values from these argument keys, and documentId reaches
     * only these two pages. The arguments are set on the new fragment before it is returned, so
     * they are in place before the pager adds it.
     */
    private Fragment withListArguments(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_launch_type", launchType);
        bundle.putString("extra_project_id", projectId);
        bundle.putString("extra_meeting_id", meetingId);
        bundle.putString("extra_document_id", documentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The notes and forms pages always count. For example, both flags true gives 4 pages, at
        // positions 0 to 3.
        int count = 2;
        if (hasDocumentsTab) count++;
        if (hasParticipantsTab) count++;
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super returns either a fragment the FragmentManager restored or a new one from getItem.
        // Recording the result here covers both cases, so getFragment also sees pages that were
        // recreated after a configuration change.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed before super tears the page down, so the map never holds a page
        // that is being destroyed.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After a reload every page is created again with the new meeting.
        return POSITION_NONE;
    }

    /**
     * Null when the page at this position has not been created.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * The first created page of the given class, or null.
     */
    public Fragment findFragment(Class<? extends Fragment> fragmentClass) {
        // SparseArray iterates in ascending key order, so when two created pages share a class,
        // the lowest position wins.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragmentClass.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    public void reload(int launchType, String projectId, String meetingId, String documentId) {
        this.launchType = launchType;
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.documentId = documentId;
        // Because getItemPosition returns POSITION_NONE, this destroys and recreates every page,
        // and getItem builds each one from the new values.
        notifyDataSetChanged();
    }
}
