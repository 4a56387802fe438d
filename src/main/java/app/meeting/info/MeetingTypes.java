/*
 * Converts between meeting-type labels from string resources and the indices 0 to 3 (common,
 * review, minute desk, roundel). It reads the resources through the application instance, so the
 * results follow the current locale.
 */
package app.meeting.info;

import android.content.Context;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;

public class MeetingTypes {

	/**
	 * Matches case-insensitively against the localized labels; for example "REVIEW" against a
	 * resource "Review" gives 1. An unknown label falls back to 0, the same as common, and a null
	 * type throws NullPointerException.
	 */
	public static int typeToIndex(String type) {
		Context context = SolreFenApplication.getInstance();
		String common = context.getResources().getString(R.string.meeting_type_common);
		String review = context.getResources().getString(R.string.meeting_type_review);
		String minute = context.getResources().getString(R.string.meeting_type_minute_desk);
		String roundel = context.getResources().getString(R.string.meeting_type_roundel);
		if (type.equalsIgnoreCase(common)) {
			return 0;
		}
		else if (type.equalsIgnoreCase(review)) {
			return 1;
		}
		else if (type.equalsIgnoreCase(minute)) {
			return 2;
		}
		else if (type.equalsIgnoreCase(roundel)) {
			return 3;
		}
		return 0;
	}

	/**
	 * Unlike typeToIndex, which falls back to 0, any index outside 0 to 3 throws
	 * IllegalArgumentException.
	 */
	public static String indexToLabel(int type) {
		Context context = SolreFenApplication.getInstance();
		String common = context.getResources().getString(R.string.meeting_type_common);
		String review = context.getResources().getString(R.string.meeting_type_review);
		String minute = context.getResources().getString(R.string.meeting_type_minute_desk);
		String roundel = context.getResources().getString(R.string.meeting_type_roundel);
		switch (type) {
			case 0:
				return common;
			case 1:
				return review;
			case 2:
				return minute;
			case 3:
				return roundel;
			default:
				throw new IllegalArgumentException("Illegal unknown type: " + type);
		}
	}
	/**
	 * Returns the resource id instead of the resolved text, so it needs no Context; it throws for
	 * indices outside 0 to 3.
	 */
	public static int indexToLabelRes(int type) {
		switch (type) {
			case 0:
				return R.string.meeting_type_common;
			case 1:
				return R.string.meeting_type_review;
			case 2:
				return R.string.meeting_type_minute_desk;
			case 3:
				return R.string.meeting_type_roundel;
			default:
				throw new IllegalArgumentException("Illegal Type int: " + type);
		}
	}
}
