/*
 * Saves MeetingAddActivity's meetingId and projectId into a Bundle under string keys and reads
 * them back, with the BaseActivity saver handling inherited fields first. The same key strings
 * must be used in save and restore.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivity$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class MeetingAddActivity$$StateSaver<T extends com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddActivity> extends BaseActivity$$StateSaver<T>
{
	private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

	private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddActivity$$StateSaver", BUNDLERS);

	@Override
	public void restore(T target, Bundle state)
	{
		// The base restore runs first; the two ids are then read back.
		super.restore(target, state);
		target.meetingId = HELPER.getString(state, "meetingId");
		target.projectId = HELPER.getString(state, "projectId");
	}

	@Override
	public void save(T target, Bundle state)
	{
		super.save(target, state);
		HELPER.putString(state, "meetingId", target.meetingId);
		HELPER.putString(state, "projectId", target.projectId);
	}
}
