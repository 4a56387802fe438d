/*
 * Backs the tabs of the report template editor. The ReportOptions flags decide which of the logo,
 * sort, layout and column pages exist; each present page takes the next position, and each absent
 * page keeps -1. getItem builds the page for whichever index matches the position. instantiateItem
 * caches the fragment the pager attaches, then pushes the template's logos, sorts or columns into
 * it. The update and refresh methods look pages up in that cache by the same indices, so each
 * needs its page to be instantiated first.
 */
package report.template;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import preview.PreviewFragment;
import app.report.ReportDefinition;
import app.reportcolumns.ReportColumnFragment;
import app.reportlayout.ReportLayoutFragment;

import com.solrefen.solrefen.features.report.template.groupandsorttab.GroupAndSortFragment;
import com.solrefen.solrefen.features.report.template.logotab.LogoFragment;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;

import java.util.ArrayList;
import java.util.List;

public class ReportTemplatePagerAdapter extends FragmentPagerAdapter
{
    /**
     * Maps position to the attached fragment and is filled only in instantiateItem; a lookup
     * before that returns null.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<String> titles = new ArrayList<>();

    /**
     * -1 marks an absent tab. Pager positions are never negative, so an absent tab never matches
     * in getItem or populateTab.
     */
    private int logoIndex = -1;
    private int sortIndex = -1;
    private int layoutIndex = -1;
    private int columnIndex = -1;
    private int previewIndex = -1;
    private boolean includeParticipants;
    private final ReportDefinition template;
    private ReportOptions options;
    private KtProject project;

    public ReportTemplatePagerAdapter(FragmentManager fm, KtProject project, ReportDefinition template, boolean includeParticipants, ReportOptions options)
    {
        super(fm);
        this.project = project;
        this.template = template;
        this.includeParticipants = includeParticipants;
        this.options = options;
        initTabs();
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    // Only enabled tabs get an index; the preview tab is always added last.
    public void initTabs() {
        // Example: with only hasSort and hasLayoutCover set, sort gets 0, layout 1 and preview 2,
        // so the titles are Sort, Layout, Preview and getCount returns 3.
        int count = 0;
        if (options.hasLogo) {
            logoIndex = count++;
            titles.add("Logo");
        }
        if (options.hasSort) {
            sortIndex = count++;
            titles.add("Sort");
        }
        // A single shared layout tab covers all three layout flags, and the layout fragment
        // receives each flag separately.
        if (options.hasLayoutTable || options.hasLayoutCover || options.hasLayoutBorder) {
            layoutIndex = count++;
            titles.add("Layout");
        }
        if (options.hasColumns) {
            columnIndex = count++;
            titles.add("Column");
        }
        previewIndex = count++;
        titles.add("Preview");

        // getCount reads titles, so the pager must be told the page count changed.
        notifyDataSetChanged();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public void updateSortTab(List<KtReportGroupAndSort> groupAndSorts) {
        // The cast and call need the sort tab to be present and already instantiated.
        GroupAndSortFragment fragment = (GroupAndSortFragment) fragments.get(sortIndex);
        fragment.showGroupTypePicker(groupAndSorts);
    }

    public void refreshPreview() {
        PreviewFragment fragment = (PreviewFragment) fragments.get(previewIndex);
        fragment.refresh();
    }

    public void setPreviewText(String previewText) {
        PreviewFragment fragment = (PreviewFragment) fragments.get(previewIndex);
        fragment.setPreviewText(previewText);
    }


    public void updateSortItems(List<KtReportGroupAndSort> groupSorts) {
        GroupAndSortFragment fragment = (GroupAndSortFragment) fragments.get(sortIndex);
        fragment.setGroupAndSorts(groupSorts);
    }
    @Override
    public int getCount() {
        // initTabs adds each title in the same step that assigns its index, so a position and its
        // title match.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment fragment = null;
        if (position == logoIndex) {
            return LogoFragment.newInstance(project.getId(), project.getLogoUrl(), template.getLogos());
        } else if (position == sortIndex) {
            fragment = GroupAndSortFragment.newInstance(template.getGroupAndSorts());
        } else if (position == layoutIndex) {
            fragment = ReportLayoutFragment.newInstance(template, options.hasLayoutBorder, options.hasLayoutCover, options.hasLayoutTable);
        } else if (position == columnIndex) {
            // Only a meeting template supplies participant columns; other templates pass null with
            // isMeeting false.
            boolean isMeeting = false;
            List<KtReportParticipantColumn> participantColumns = null;
            if (template instanceof KtMeetingReportTemplate) {
                isMeeting = true;
                participantColumns = ((KtMeetingReportTemplate) template).getParticipantsColumns();
            }

            fragment = ReportColumnFragment.newInstance(template.getNotesColumns(), participantColumns, isMeeting);
        } else if (position == previewIndex) {
            fragment = PreviewFragment.newInstance();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void updateLogos(List<KtReportLogo> logos) {
        LogoFragment fragment = (LogoFragment) fragments.get(logoIndex);
        fragment.setLogos(logos);

    }

    public void updateNoteColumns(List<KtReportNoteColumn> noteColumns) {
        ReportColumnFragment frag = (ReportColumnFragment) fragments.get(columnIndex);
        frag.setNoteColumns(noteColumns);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The superclass reattaches a fragment the FragmentManager already holds for this position
        // and calls getItem only when none exists, so the cache also picks up fragments restored
        // after recreation.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        // Runs on every instantiation, so a reattached page also receives the template's current
        // data.
        populateTab(position);
        return fragment;
    }

    /**
     * The layout and preview tabs get no data here; the layout page receives the template through
     * newInstance instead.
     */
    private void populateTab(int index) {
        if (index == logoIndex) {
            updateLogos(template.getLogos());
        } else if (index == sortIndex) {
            updateSortItems(template.getGroupAndSorts());
        } else if (index == columnIndex) {
            updateNoteColumns(template.getNotesColumns());
            if (!includeParticipants) {
                updateParticipantColumns(((KtMeetingReportTemplate)template).getParticipantsColumns());
            }
        }
    }

    public void updateParticipantColumns(List<KtReportParticipantColumn> columns) {
        ReportColumnFragment frag = (ReportColumnFragment) fragments.get(columnIndex);
        frag.setParticipantColumns(columns);
    }
}
