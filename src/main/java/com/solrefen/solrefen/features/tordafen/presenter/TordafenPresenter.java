/*
 * Loads a project's activity cursor on background AsyncTasks and hands each result to a
 * TordafenView through applyCursor. Two flags, one for local loading and one for network loading,
 * decide when the loading indicator may be hidden: finishLoading hides it only once both are
 * false. onStart runs a local load; refreshFromNetwork validates the session token, starts a local
 * load and asks SyncCoordinator to refresh, and the sync callbacks later clear the network flag.
 * setup must supply the project id before any task runs, and release cancels every task and closes
 * the shown cursor.
 */
package com.solrefen.solrefen.features.tordafen.presenter;

import app.fragments.StatefulPresenter;

import app.network.SessionManager;

import app.tordafen.TordafenView;

import android.database.Cursor;
import android.os.AsyncTask;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.ActivtRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.intercom.SyncCoordinator;

public class TordafenPresenter extends StatefulPresenter {
	@State
	int launchType;
	@State
	String projectId;
	@State
	String meetingId;
	@State
	boolean isLoadingFromLocal;
	@State
	boolean isLoadingFromNetwork;
	@State
	boolean showLoading;

	private TordafenView view;

	/**
	 * Each single-slot task field holds at most one task; starting a new task of the same kind
	 * cancels the previous one first.
	 */
	private AsyncTask< String, Void, Cursor> loadTask;
	private AsyncTask< String, Void, Cursor> syncTask;
	private AsyncTask< String, Void, Cursor> reloadTask;
	private AsyncTask< String, Void, Cursor> prepareTask;

	/**
	 * A list is used because handleNoteUpdate may start several of these tasks before any
	 * finishes; each one removes itself when it completes.
	 */
	private List< AsyncTask< String, Void, Cursor> > onSyncFinishedTasks = new ArrayList<>();

	/**
	 * The cursor the view is currently showing; the presenter closes it before replacing it and
	 * again on release.
	 */
	private Cursor cursor;
	protected String tag = "ActvtsPresenter";
	/**
	 * Passed to ensureValidToken as the caller's name.
	 */
	private String className = getClass().getSimpleName();

	public TordafenPresenter( TordafenView view ) {
		this.view = view;
	}

	public void release() {
		cancelAllTask();
		closeCursor();
	}

	/**
	 * The reference is cleared only when this call closes the cursor; a cursor that was already
	 * closed stays referenced.
	 */
	private void closeCursor() {
		if( cursor != null && !cursor.isClosed() ) {
			cursor.close();
			cursor = null;
		}
	}

	private void cancelLoadTask() {
		if( loadTask != null && !loadTask.isCancelled() ) {
			loadTask.cancel( true );
			loadTask = null;
		}
	}

	private void cancelSyncTask() {
		if( syncTask != null && !syncTask.isCancelled() ) {
			syncTask.cancel( true );
			syncTask = null;
		}
	}

	private void cancelReloadTask() {
		if( reloadTask != null && !reloadTask.isCancelled() ) {
			reloadTask.cancel( true );
			reloadTask = null;
		}
	}

	/**
	 * With no connection, or while sync is paused, the network load is treated as finished at
	 * once. Only a connected, unpaused refresh reaches token validation.
	 */
	public void refreshFromNetwork() {
		if(NetworkUtils.isConnected()) {
			// validate the session, then sync activities from the server
			if (!SyncCoordinator.getInstance().isPaused()) {
				SessionManager.getInstance().ensureValidToken( isValid -> onNetworkRefresh( isValid ), className );
			} else {
				isLoadingFromNetwork = false;
				finishLoading( true );
			}
		} else {
			isLoadingFromNetwork = false;
			finishLoading(true);
			view.showConnectionError();
		}
	}

	public void onNetworkSyncFinished() {
		isLoadingFromNetwork = false;
		finishLoading(true);
	}

	/**
	 * Only success clears the network flag and triggers a fresh local read through SyncTask; on
	 * failure the flag stays as it was.
	 */
	public void onSyncResult(boolean success) {
		if (success) {
			isLoadingFromNetwork = false;
			finishLoading(true);
			startLoading( true );
		}
	}

	private void onNetworkRefresh(boolean isValid) {
		if (!isValid) {
			isLoadingFromNetwork = false;
			finishLoading(true);
		} else {
			// The flag is set before the local load starts, so when LoadTask's applyCursor calls
			// finishLoading the local flag is false but this one is still true, and the indicator
			// stays visible until the sync callback clears it.
			isLoadingFromNetwork = true;
			startLoading(false);
			// The refresh targets the application's current project id, not this presenter's
			// projectId field.
			SyncCoordinator.getInstance().refreshActivities( SolreFenApplication.getCurrentProjectId() );
		}
	}

	private void cancelPrepareTask() {
		if( prepareTask != null && !prepareTask.isCancelled() ) {
			prepareTask.cancel( true );
			prepareTask = null;
		}
	}

	private void cancelAllTask() {
		cancelLoadTask();
		cancelReloadTask();
		cancelSyncTask();
		cancelPrepareTask();
		for (AsyncTask<String, Void, Cursor> task : onSyncFinishedTasks) {
			if (!task.isCancelled()) {
				task.cancel(true);
			}
		}
		onSyncFinishedTasks.clear();
	}

	/**
	 * args[0] is the project id. Like the other task classes, it passes its cursor to applyCursor
	 * only if it was not cancelled.
	 */
	private static class LoadTask extends AsyncTask< String, Void, Cursor> {
		private TordafenPresenter presenter;

		LoadTask( TordafenPresenter presenter ) {
			this.presenter = presenter;
		}

		@Override
		protected Cursor doInBackground( String... args ) {
			return new ActivtRepository().getActivtCursor( args[ 0 ] );
		}

		@Override
		protected void onPostExecute( Cursor cursor ) {
			super.onPostExecute( cursor );
			if( !isCancelled() ) {
				presenter.applyCursor( cursor );
			}
		}
	}

	private static class LoadAndReloadTask extends AsyncTask< String, Void, Cursor> {
		private TordafenPresenter presenter;

		LoadAndReloadTask( TordafenPresenter presenter ) {
			this.presenter = presenter;
		}

		@Override
		protected Cursor doInBackground( String... args ) {
			// The repository keeps no separate refresh step: reloading re-reads the cursor.
			return new ActivtRepository().getActivtCursor( args[ 0 ] );
		}

		@Override
		protected void onPostExecute( Cursor cursor ) {
			super.onPostExecute( cursor );
			if( !isCancelled() ) {
				presenter.applyCursor( cursor );
			}
		}
	}

	private static class SyncTask extends AsyncTask< String, Void, Cursor> {
		private TordafenPresenter presenter;

		SyncTask( TordafenPresenter presenter ) {
			this.presenter = presenter;
		}

		@Override
		protected Cursor doInBackground( String... args ) {
			// The project is marked as accepted before the cursor is read, so the returned rows
			// already reflect that change.
			new ActivtRepository().markProjectTordafenAccepted( args[ 0 ] );
			return new ActivtRepository().getActivtCursor( args[ 0 ] );
		}

		@Override
		protected void onPostExecute( Cursor cursor ) {
			super.onPostExecute( cursor );
			if( !isCancelled() ) {
				presenter.applyCursor( cursor );
			}
		}
	}

	private static class PrepareTask extends AsyncTask< String, Void, Cursor> {
		private TordafenPresenter presenter;

		PrepareTask( TordafenPresenter presenter ) {
			this.presenter = presenter;
		}

		@Override
		protected Cursor doInBackground( String... args ) {
			// Rows for the project are deleted before the read, so the view is given the cursor as
			// it is after the deletion.
			new ActivtRepository().deleteTordafenByProject( args[ 0 ] );
			return new ActivtRepository().getActivtCursor( args[ 0 ] );
		}

		@Override
		protected void onPostExecute( Cursor cursor ) {
			super.onPostExecute( cursor );
			if( !isCancelled() ) {
				presenter.applyCursor( cursor );
			}
		}
	}

	private static class OnSyncFinishedTask extends AsyncTask< String, Void, Cursor> {
		private TordafenPresenter presenter;

		OnSyncFinishedTask( TordafenPresenter presenter ) {
			this.presenter = presenter;
		}

		@Override
		protected Cursor doInBackground( String... args ) {
			// args[0] is the disposal id to dismiss and args[1] is the project id whose cursor is
			// re-read.
			new ActivtRepository().markActivtDismissed( args[ 0 ] );
			return new ActivtRepository().getActivtCursor( args[ 1 ] );
		}

		@Override
		protected void onPostExecute( Cursor cursor ) {
			super.onPostExecute( cursor );
			if( !isCancelled() ) {
				// Removal happens on the main thread after handleNoteUpdate has already added the
				// task, so the list only ever holds tasks still pending.
				presenter.onSyncFinishedTasks.remove( this );
				presenter.applyCursor( cursor );
			}
		}
	}

	/**
	 * Every task funnels its result through here: the old cursor is closed, the new one is shown
	 * with the current showLoading value, and the local-loading flag is cleared.
	 */
	private void applyCursor( Cursor cursor ) {
		closeCursor();
		this.cursor = cursor;
		view.showCursor( this.cursor, showLoading );
		isLoadingFromLocal = false;
		finishLoading( false );
	}

	/**
	 * Example: after a network refresh, a local result arrives while isLoadingFromNetwork is true,
	 * so nothing happens; when the sync callback later calls with true, both flags are false,
	 * showLoading becomes false and the indicator is hidden.
	 */
	private void finishLoading(boolean isFromNetwork) {
		if (!isLoadingFromLocal && !isLoadingFromNetwork) {
			if (isFromNetwork) {
				showLoading = false;
			}
			view.hideLoading();
		}
	}

	public void onStart() {
		startLoading(true );
	}

	/**
	 * true runs SyncTask (mark accepted, then read) and false runs the plain LoadTask; both set
	 * the local flag first, so finishLoading cannot hide the indicator before the result arrives.
	 */
	private void startLoading(boolean isFromLocal) {
		isLoadingFromLocal = true;
		view.showLoading();
		if (isFromLocal) {
			startSyncLoad();
		} else {
			startLoad();
		}
	}

	private void startLoad() {
		cancelLoadTask();
		loadTask = new LoadTask( this );
		loadTask.execute( projectId );
	}

	private void startSyncLoad() {
		view.showLoading();
		cancelSyncTask();
		syncTask = new SyncTask( this );
		syncTask.execute( projectId );
	}

	/**
	 * Falls back to the class's simple name only if tag has been set to null.
	 */
	public String getTag() {
		if( tag == null ) {
			tag = getClass().getSimpleName();
		}
		return tag;
	}

	/**
	 * Must be called before onStart or any reload, because every task reads projectId when it
	 * executes.
	 */
	public void setup( final int launchType, final String projectId, final String meetingId, final boolean showLoading ) {
		this.launchType = launchType;
		this.projectId = projectId;
		this.meetingId = meetingId;
		this.showLoading = showLoading;
	}

	/**
	 * The local-loading flag is not set here, so applyCursor's finishLoading call may hide the
	 * indicator as soon as this read lands.
	 */
	public void startReload() {
		view.showLoading();
		cancelReloadTask();
		reloadTask = new LoadAndReloadTask( this );
		reloadTask.execute( projectId );
	}

	public void loadPrepared() {
		view.showLoading();
		cancelPrepareTask();
		prepareTask = new PrepareTask( this );
		prepareTask.execute( projectId );
	}

	/**
	 * Opens the note or form named by the payload's NoteId, using disposalType 2 for notes and 1
	 * for forms. Any other type, or an id not found, shows the filter dialog instead. A payload
	 * without NoteId is logged and returns before any task starts.
	 */
	public void handleNoteUpdate( String disposalId, int disposalType, JSONObject data ) {
		String noteId;
		try {
			noteId = data.getString( "NoteId" );
		} catch( JSONException e ) {
			ApiLogger.errorThrowable( getTag(), e );
			return;
		}
		boolean isFoundAndNavigated = false;
		switch (disposalType) {
			case 2:
				NoteRepositoryKt noteRepository = new NoteRepositoryKt();
				isFoundAndNavigated = noteRepository.hasNote(projectId, noteId);
				if (isFoundAndNavigated) {
					view.openNoteDetails(projectId, noteId);
				}
				break;
			case 1:
				FormRepository formRepository = new FormRepository();
				isFoundAndNavigated = formRepository.isFormInSession(projectId, noteId);
				if (isFoundAndNavigated) {
					view.openFormHeader(projectId, meetingId, noteId);
				}
				break;
		}
		// Runs on each path that got a NoteId, whether or not navigation happened, so the disposal
		// is always dismissed and the cursor refreshed.
		final OnSyncFinishedTask task = new OnSyncFinishedTask(this);
		task.execute(disposalId, projectId);
		onSyncFinishedTasks.add(task);
		if (!isFoundAndNavigated) {
			view.showFilterDialog();
		}
	}
}
