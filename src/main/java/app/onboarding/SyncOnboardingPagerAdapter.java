/*
 * Supplies a ViewPager with the onboarding pages. It keeps one instance of each page, builds them
 * all in the constructor and returns them from getItem for the adapter's lifetime. The intro page
 * is given the hosting dialog. The final page closes that dialog through its parent fragment, and
 * onFinalPageSelected lets the pager's owner pass the final-page event on to the selection page.
 */
package app.onboarding;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragment;
import com.solrefen.solrefen.sync.ui.SyncProjectsSelectionFragmentBuilder;
import com.solrefen.solrefen.sync.ui.synconboarding.SyncOnboardingDialogFragment;
import com.solrefen.solrefen.sync.ui.synconboarding.SyncOnboardingIntroFragment;

/**
 * The three pages of the sync onboarding: the intro, the choice of the projects to sync, and the
 * final page. Reaching the final page saves the choice, which starts the download of the chosen
 * projects.
 */
public class SyncOnboardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Created once and reused, so any state a page holds in memory is kept while the user switches
     * pages, for as long as the adapter lives.
     */
    private final SyncOnboardingIntroFragment introFragment;
    private final SyncProjectsSelectionFragment selectionFragment;
    private final FinalPageFragment finalFragment;

    public SyncOnboardingPagerAdapter(FragmentManager fragmentManager, SyncOnboardingDialogFragment dialog) {
        // With this behavior only the page on screen is resumed; the other pages stay at most
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        introFragment = new SyncOnboardingIntroFragment();
        introFragment.setDialog(dialog);
        selectionFragment = SyncProjectsSelectionFragmentBuilder.newInstance(true);
        finalFragment = new FinalPageFragment();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to the intro and selection pages; any other value, which is 2
        // given getCount, returns the final page.
        switch (position) {
            case 0:
                return introFragment;
            case 1:
                return selectionFragment;
            default:
                return finalFragment;
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Nothing in this adapter calls it. The pager's owner must call it when the final page becomes
     * current, and it passes the event to resetSelection on the selection page.
     */
    public void onFinalPageSelected() {
        selectionFragment.resetSelection();
    }

    /**
     * Tells that the chosen projects are being downloaded; its button closes the onboarding.
     */
    public static class FinalPageFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The final page is built in code rather than from a layout file, as a centered
            // vertical column with the message above the button.
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            TextView message = new TextView(inflater.getContext());
            message.setText(R.string.sync_onboarding_final_message);
            message.setGravity(Gravity.CENTER);
            layout.addView(message);
            Button closeButton = new Button(inflater.getContext());
            closeButton.setId(R.id.sync_onboarding_close);
            closeButton.setText(R.string.done);
            closeButton.setOnClickListener(v -> {
                // instanceof is false for a null parent, so the button closes something only when
                // this page's parent fragment is the onboarding dialog; otherwise a click does
                // nothing.
                if (getParentFragment() instanceof SyncOnboardingDialogFragment) {
                    ((SyncOnboardingDialogFragment) getParentFragment()).close();
                }
            });
            layout.addView(closeButton);
            return layout;
        }
    }
}
