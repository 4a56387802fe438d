/*
 * Defines the calls the meeting-info fragment makes on its presenter. The presenter gets lifecycle
 * and state hooks (onRestore from onCreate, onCreate from onViewCreated, onSaveInstanceState) and
 * user events for the date, the type and taps. It also exposes the current date and type.
 */
package app.meeting.info;

import android.content.Context;
import android.os.Bundle;

import java.util.Date;

public interface MeetingInfoPresenterContract {
	void onCreate(Bundle savedInstanceState);

	Date getSelectedDate();

	void onPickFile(Context context);

	void onDateClicked();

	/**
	 * The values come straight from the Android DatePicker callback, so month is zero-based.
	 */
	void onDateSet(int year, int month, int dayOfMonth);

	void onTypeSelected(String value);

	void onStart();

	void onRestore(Bundle savedInstanceState);

	int getSelectedType();

	void onSaveInstanceState(Bundle outState);
}
