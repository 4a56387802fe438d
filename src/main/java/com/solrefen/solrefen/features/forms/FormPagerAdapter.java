/*
 * Supplies the pages of a tabbed form screen: a details preview at position 0, a note list at 1
 * and a report list at 2. The tab count and titles come from a string array resource.
 * instantiateItem gives each shown page the header fragment and caches it by position. bindModel
 * later pushes a loaded FormViewModel into whichever cached pages exist.
 */
package com.solrefen.solrefen.features.forms;

import app.formreport.FormReportListFragment;
import app.formreport.FormReportListFragmentBuilder;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.note.notelist.NoteListFragment;
import com.solrefen.solrefen.utils.ActivityUtils;

public class FormPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    /**
     * This cache is filled only by instantiateItem and is keyed by page position; bindModel relies
     * on it to reach live pages.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private String meetingId;
    private String documentId;
    private FormHeaderFragment header;
    private int launchType;
    private String projectId, formId;
    private boolean linkedForm, showBackNavigation;
    /**
     * initialHeader becomes the preview page's callback, while header is what instantiateItem
     * hands to the pages.
     */
    FormHeaderFragment initialHeader;

    public FormPagerAdapter(@NonNull FragmentManager fm, String meetingId, String documentId, String projectId, String formId,
                            FormHeaderFragment header, int launchType, boolean linkedForm, boolean showBackNavigation, FormHeaderFragment initialHeader) {
        super(fm);
        this.meetingId = meetingId;
        this.documentId = documentId;
        this.header = header;
        this.launchType = launchType;
        this.projectId = projectId;
        this.formId = formId;
        this.linkedForm = linkedForm;
        this.initialHeader = initialHeader;
        this.showBackNavigation = showBackNavigation;

        loadTitles();
    }

    private void loadTitles() {
        // The header fragment's resources are tried first, with the application context's
        // resources as the fallback when those are null.
        Resources resources = header.getResourcesSafe();
        if (resources == null)
            resources = SolreFenApplication.getAppContext().getResources();

        // string array resource holding the tab titles
        if(resources != null)
            titles = resources.getStringArray(R.array.form_pager_titles);
    }

    public Fragment getCachedFragment(int position) {
        // Returns null for a negative position or one not below the number of cached entries. A
        // position that passes this check but was never cached also yields null from
        // SparseArray.get.
        if (position < 0 || fragments == null || position >= fragments.size())
            return null;

        return fragments.get(position);
    }

    public void bindModel(FormViewModel model) {
        // These casts assume that positions 0, 1 and 2 hold the preview, note list and report
        // pages as getItem creates them.
        FormDetailsPreviewFragment previewFragment = (FormDetailsPreviewFragment) getCachedFragment(0);
        if (previewFragment != null)
            previewFragment.onFormLoaded(model);

        NoteListFragment fragment = (NoteListFragment) getCachedFragment(1);
        if(fragment != null) {
            fragment.setFormId(model != null ? model.formId : null);
            fragment.setHeaderFragment(header);
        }

        FormReportListFragment fragmentReport = (FormReportListFragment) getCachedFragment(2);
        if(fragmentReport != null)
            fragmentReport.updateContent(model);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                FormDetailsPreviewFragment fragment = FormFragmentArgsBuilder.createFragment(showBackNavigation, launchType, documentId, formId, linkedForm);
                fragment.setCallback(initialHeader);
                return fragment;
            case 1:
                // The note list's creating flag comes from the header and is false when there is
                // no header.
                return NoteListFragment.newInstance(launchType, projectId, meetingId, documentId, formId, header != null && header.isCreating, true);
            case 2:
                return FormReportListFragmentBuilder.newInstance(launchType);
            default:
                // Any position past 2 gets a preview page built the same way as position 0, but
                // with no callback.
                return FormFragmentArgsBuilder.createFragment(showBackNavigation, launchType, documentId, formId, linkedForm);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // FragmentPagerAdapter returns the fragment already attached for this position when the
        // FragmentManager has one, and otherwise calls getItem. The header is therefore set here
        // on restored pages as well as new ones.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        if (f instanceof FormDetailsPreviewFragment)
            ((FormDetailsPreviewFragment) f).setHeaderFragment(header);
        if (f instanceof NoteListFragment)
            ((NoteListFragment) f).setHeaderFragment(header);
        fragments.put(position, f);

        return f;
    }
}
