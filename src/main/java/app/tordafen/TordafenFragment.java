/*
 * Shows a pull-to-refresh list of activities for one project and meeting, with its @Arg fields
 * filled from TordafenFragmentBuilder arguments. createPresenter passes those fields to
 * TordafenPresenter. The presenter drives the screen through TordafenView: it hands over cursors,
 * toggles the refresh spinner, shows dialogs and opens forms or notes. A broadcast receiver made
 * in onViewCreated is registered in onResume and unregistered in onPause, and it forwards sync
 * results for this project to the presenter.
 */
package app.tordafen;

import dialogs.CustomDialog;
import dialogs.DialogAction;

import app.fragments.PresenterFragment;
import app.fragments.StatefulPresenter;

import app.databinding.RefreshableListBinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.tordafen.presenter.TordafenPresenter;
import com.solrefen.solrefen.features.forms.FormHeaderActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.viewholders.ActivityViewHolder;

import progress.ProgressDialogFragment;

import app.permission.ItemPolicy;
import app.ui.attrs.PermissionManager;

@FragmentWithArgs
public class TordafenFragment extends PresenterFragment implements TordafenView, ActivityViewHolder.ActivityClickListener {

    /**
     * The keys must match those written by TordafenFragmentBuilder and checked in injectArguments.
     */
    @Arg(key = "launchType")
    public int launchType ;
    @Arg(key = "projectId")
    public String projectId ;
    @Arg(key = "meetingId")
    public String meetingId ;
    @Arg(key = "showLoadingArg")
    public boolean showLoading ;

    /**
     * Set in createPresenter, used directly by every handler below, and released in onDestroyView.
     */
    TordafenPresenter presenter2 ;

    //region Fields
    private TordafenAdapter adapter ;
    /**
     * Created in onViewCreated; registering it in onResume relies on that having run first.
     */
    private BroadcastReceiver receiver ;
	private RefreshableListBinding binding ; 
    protected ProgressDialogFragment progressDialog = null ;
    //endregion

    //region Private Methods
    //--------------------------------------------------------------------------
    private void loadData() {
        // Called both for the first load in onContentViewCreated and for each swipe refresh.
        presenter2.refreshFromNetwork();
    }

    //--------------------------------------------------------------------------
    private void openWirelessSettings(CustomDialog dialog, DialogAction action) {
        // Its signature fits the dialog's positive listener; the dialog and action are ignored.
        // FLAG_ACTIVITY_NEW_TASK opens the system wireless settings as a separate task.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS) ;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
        startActivity(intent) ;
    }

    private void setRefreshing(boolean enable) {
        // The null check keeps show and hide from failing when the layout has no refresh view.
        if (binding.swipeRefreshLayout != null) {
            binding.swipeRefreshLayout.setRefreshing(enable) ;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.refreshable_list ;
    }

    @Override
    public View createContentView() {
        return binding.getRoot() ;
    }

    @Override
    protected StatefulPresenter createPresenter() {
        // Reads the @Arg fields, so they must already hold injected values when this runs.
        presenter2 = new TordafenPresenter(this) ;
        presenter2.setup(launchType, projectId, meetingId, showLoading);
        return presenter2 ;
    }

    //endregion

    //region Public Methods
    //--------------------------------------------------------------------------
    public void registerReceiver() {
        BroadcastUtils.registerReceiver(receiver, "FEATURE_ACTIVITY_SCREEN") ;
    }
    //endregion

    //--------------------------------------------------------------------------
    @Override
    public void openFormHeader(String projectId, String meetingId, String formId) {
        // Forwards this fragment's launchType along with the ids to FormHeaderActivity.
        Intent intent = new Intent(getHostActivity(), FormHeaderActivity.class) ;
        intent.putExtra("extra_form_id", formId) ;
        intent.putExtra("extra_project_id", projectId) ;
        intent.putExtra("extra_meeting_id", meetingId);
        intent.putExtra("launchType", launchType);
        startActivity(intent) ;
    }

    //--------------------------------------------------------------------------
    @Override
    public void showCursor(Cursor cursor, boolean isAdmin) {
        // isAdmin becomes the adapter's hasHeader flag, so admins get the two extra rows below the
        // top row.
        adapter.swapCursor(cursor, isAdmin);
    }

    //--------------------------------------------------------------------------
    public void unregisterReceiver() {
        BroadcastUtils.unregisterReceiver(receiver) ;
    }

    //--------------------------------------------------------------------------
    @Override
    public void showConnectionError() {
        // Returns silently when the fragment is detached; otherwise the positive button leads to
        // openWirelessSettings.
        if (getHostActivity() == null) {
            return ;
        }
		new CustomDialog.CustomDialogBuilder(getHostActivity())
				.withDefaults()
				.setCancelable(false)
				.setCanceledOnTouchOutside(true)
				.setTitle(getStringOrDefault(R.string.dialog_connect_error_title, ""))
				.setMessage(getStringOrDefault(R.string.common_message_connection_failed, ""))
				.setPositiveText(getStringOrDefault(R.string.common_settings, ""))
				.setPositiveListener((dialog, action) -> openWirelessSettings(dialog, action))
				.show();
    }

    //--------------------------------------------------------------------------
    @Override
    public void openActivity(String activity, int type, JSONObject point) {
        // Row taps are not handled here; the presenter receives the activity, type and point and
        // decides what follows.
        presenter2.handleNoteUpdate(activity, type, point);
    }

    @Override
    public String getFragmentLogTag() {
        return "TordafenFragment";
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view) ;
        // canEdit is computed once from the EDIT_FORM policy for this project; later permission
        // changes reach the adapter only when a new adapter is built.
        adapter = new TordafenAdapter(projectId, PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.EDIT_FORM).canModify(projectId), this) ;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext())) ;
        binding.recyclerView.setAdapter(adapter) ;
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.fragment_header_title);
        // Pull-to-refresh and the load below both go to refreshFromNetwork.
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadData) ;
        loadData() ;
    }

    //--------------------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater) ;
        inflater.inflate(R.menu.tordafen_menu, menu) ;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated before super so createContentView can return its root.
		binding = RefreshableListBinding.inflate(inflater, container, false) ;
        return super.onCreateView(inflater, container, savedInstanceState) ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released after the base class has torn down the view.
        presenter2.release();
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // Refresh maps to startReload and Filter to loadPrepared; returning true marks the item as
        // handled, and other items go to super.
        if (item.getItemId() == R.id.action_Refresh) {
            presenter2.startReload() ;
            return true;
        } else if (item.getItemId() == R.id.action_Filter) {
            presenter2.loadPrepared();
            return true;
        }
        return super.onOptionsItemSelected(item) ;
    }

    //--------------------------------------------------------------------------
    @Override
    public void onPause() {
        super.onPause() ;
        // Paired with registerReceiver in onResume, so broadcasts are received only while the
        // fragment is resumed.
        unregisterReceiver() ;
    }

    //--------------------------------------------------------------------------
    @Override
    public void onResume() {
        super.onResume() ;
        // Depends on receiver having been created in onViewCreated, which runs before onResume.
        registerReceiver() ;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards onStart to the presenter after the base class has started.
        presenter2.onStart();
    }

    //--------------------------------------------------------------------------
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState) ;
        // Needed for onCreateOptionsMenu to be called and inflate tordafen_menu.
        setHasOptionsMenu(true) ;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reacts only to FEATURE_ACTIVITY_SCREEN broadcasts for this project. A missing
                // "success" extra counts as false and goes to onNetworkSyncFinished, and a missing
                // "complete" extra counts as false.
                if (BroadcastUtils.isForProject(intent, projectId, "FEATURE_ACTIVITY_SCREEN")) {
                    if (intent.getBooleanExtra("success", false)) {
                        boolean isComplete = intent.getBooleanExtra("complete", false) ;
                        // Check if synchronization is fully complete.
                        presenter2.onSyncResult(isComplete);
                    } else {
                        presenter2.onNetworkSyncFinished();
                    }
                }
            }
        } ;
    }

    @Override
    public void showFilterDialog() {
        // Shown when the tapped activity's note or form can no longer be opened.
        if (getHostActivity() == null) {
            return ;
        }
        new CustomDialog.CustomDialogBuilder(getHostActivity())
                .withDefaults()
                .setMessage(getStringOrDefault(R.string.form_point_not_available, ""))
                .setPositiveText(getStringOrDefault(R.string.common_ok, ""))
                .show();
    }

    @Override
    public void hideLoading() {
        setRefreshing(false);
    }

    @Override
    public void showLoading() {
        setRefreshing(true) ;
    }

    @Override
    public void openNoteDetails(String projectId, String noteId) {
        // Uses the extra key "projectId" here, whereas openFormHeader uses "extra_project_id";
        // launchType is forwarded in both.
        Intent intent = new Intent(getHostActivity(), NoteDetailsActivity.class) ;
        intent.putExtra("extra_note_id", noteId) ;
        intent.putExtra("projectId", projectId);
        intent.putExtra("launchType", launchType);
        startActivity(intent) ;

    }
}
