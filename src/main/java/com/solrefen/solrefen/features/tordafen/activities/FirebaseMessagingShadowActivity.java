/*
 * Routes a tap on a push notification: with a signed-in user it looks up the project named by the
 * intent's "projectId" extra, then either opens the project's meeting screen on a built back stack
 * or clears the current project and opens the home list. Without a session or user id, or when the
 * project lookup fails, it opens the splash screen instead. It never shows its own UI and finishes
 * itself once it has started the next screen.
 */
package com.solrefen.solrefen.features.tordafen.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.tordafen.TordafenActivity;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.views.splashscreen.SplashActivity;

public class FirebaseMessagingShadowActivity extends Activity {
	public String getLogTag() {
		return "FirebaseMessagingShadowActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AuthenticationInfo authInfo = SolreFenApplication.getInstance().loadSessionInfo();
		// A null session and a session with an empty user id are handled the same way, by falling
		// through to the splash screen.
		if (authInfo != null && !TextUtils.isEmpty( authInfo.getUserId())) {
			Intent receivedIntent = getIntent();
			String projectId = receivedIntent.getStringExtra("projectId");
			// IllegalArgumentException is not an EntityException, so the catch below does not
			// handle it and it leaves onCreate.
			if( projectId == null ) {
				throw new IllegalArgumentException( "ProjectId cannot be null" );
			}
			ProjectRepository projectRepository = new ProjectRepository();
			try {
				KtProject project = projectRepository.findById( projectId );
				if( project != null ) {
					// Projects flagged for syncing become the current project and open straight
					// into the meeting screen; any other project instead clears the stored current
					// project id and is handed to the home list with its name and an
					// active-and-not-deleted flag.
					if( project.isHasToBeSynced() ) {
						AppSharedPreferences.getInstance().putString( "CURRENT_PROJECT_ID", project.getId() );
						launchProjectMeeting( this, projectId );
					} else {
						AppSharedPreferences.getInstance().putString( "CURRENT_PROJECT_ID", null );
						SolreFenApplication.setCurrentProjectId( null );
						Intent homeActivityIntent = new Intent(this, HomeActivity.class);
						homeActivityIntent.putExtra("projectId", projectId);
						homeActivityIntent.putExtra("extra_project_name", project.getName());
						homeActivityIntent.putExtra("extra_is_active_and_not_deleted", project.isActive() && !project.isDeleted());
						startActivity( homeActivityIntent );
					}
				} else {
					// Thrown inside the try so that a missing project takes the same logged
					// splash-screen path as a repository failure.
					throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
				}
			} catch( EntityException e ) {
				ApiLogger.errorThrowable(getLogTag(), e);
				launchSplash();
			}
		} else {
			//Open up the app with the splash screen if no session or userId is present
			launchSplash();
		}
		// Reached on every path that does not throw, so this screen never stays on the back stack
		// behind the screen it started.
		finish();
	}

	private void launchProjectMeeting( Context context, String projectId ) {
		AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
		// The preference key is built from the project id plus the value of getProjectIdOrDefault,
		// so a saved meeting id is looked up per project.
		final String currentMeetingId = appSharedPreferences.getUserString( "CURRENT_MEETING_ID_OF_PROJECT_" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getProjectIdOrDefault() );

		Intent projectsIntent = new Intent(context, ProjectContentActivity.class);
		projectsIntent.putExtra("extra_project_id", projectId);
		// The launch type is derived from the stored meeting id and is both saved in preferences
		// and passed to the meeting screen, so the two always agree.
		final int launchType = AnalyticsTracker.presenceFlag( currentMeetingId );
		AppSharedPreferences.getInstance().putInt( "CURRENT_LAUNCHTYPE", launchType );
		AppSharedPreferences.getInstance().putString( "CURRENT_PROJECT_ID", projectId );
		SolreFenApplication.setCurrentProjectId( projectId );

		// Project content is placed below the meeting screen, so pressing back from the meeting
		// returns to that project's content rather than closing the app.
		TaskStackBuilder taskStackBuilder = TaskStackBuilder.create( context )
				.addNextIntent( projectsIntent );

		Intent tordafenIntent = TordafenActivity.createIntentWithLoading( context, launchType, projectId, currentMeetingId, true );
		taskStackBuilder.addNextIntent( tordafenIntent );
		taskStackBuilder.startActivities();
	}
	private void launchSplash(){
		Intent startActivity = new Intent( FirebaseMessagingShadowActivity.this, SplashActivity.class );
		startActivity( startActivity );
	}
}
