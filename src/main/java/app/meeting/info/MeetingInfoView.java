/*
 * Lets the presenter fill and read the meeting form and open the date and type pickers on the
 * fragment.
 */
package app.meeting.info;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.Date;
import java.util.List;

public interface MeetingInfoView {
	void setTitleText(String title);

	String getDescription();

	/**
	 * The argument order fixes which field each value lands in; see the fragment's implementation.
	 */
	void fillFields(String titleText,
					String dateText,
					String personLDAPText,
					String meetingTitleText,
					String descriptionText,
					String address,
					String location) ;

	void setLocation(String location);

	void showDatePicker(Date date);

	void showTypePicker(List<ChoiceModel> selectableList, List<ChoiceModel> checkedList);

	String getLocation();

	String getMeetingTitle();

	String getTitle();

	void setDateText(String dateText);
}
