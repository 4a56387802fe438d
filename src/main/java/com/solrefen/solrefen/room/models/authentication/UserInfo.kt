/*
 * Holds the user profile and first-run flags from the authentication payload; it sits inside
 * AuthenticationFullInfo and itself holds WebParameters. Parcel data is positional: writeToParcel
 * writes seven values in sequence and Creator reads them back in that same sequence, so adding or
 * reordering a property needs the same change in both places.
 */
package com.solrefen.solrefen.room.models.authentication

import android.os.Parcel
import android.os.Parcelable
import com.solrefen.solrefen.room.models.users.KtUser
import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserInfo(
	@Expose @SerializedName("User") var user: KtUser? = null,
	@Expose @SerializedName("ShowTutorials") var showTutorials: Boolean = false,
	@Expose @SerializedName("WebParameters") var webParameters: WebParameters? = null,
	@Expose @SerializedName("IsFirstConnection") var isFirstConnection: Boolean = false,
	@Expose @SerializedName("TutorialCodes") var tutorialCodes: List<String>? = null,
	@Expose @SerializedName("MustChangePassword") var mustChangePassword: Boolean = false,
	@Expose @SerializedName("IsInvited") var isInvited: Boolean = false)
 : Serializable, Parcelable
{
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int)
	{
		// The user goes through Java serialization rather than Parcelable, so the reader casts
		// readSerializable back to KtUser?.
		out.writeSerializable(user)
		// Booleans are stored as ints, 1 or 0, and the reader treats any nonzero value as true.
		out.writeInt(if (showTutorials) 1 else 0)

		// Either 1 followed by the WebParameters strings, or a lone 0, matching the check in
		// createFromParcel.
		webParameters?.let { web ->
			out.writeInt(1)
			web.writeToParcel(out, flags)
		} ?: run {
			out.writeInt(0)
		}

		out.writeInt(if (isFirstConnection) 1 else 0)
		// A null list is read back by createStringArrayList as null, not as an empty list.
		out.writeStringList(tutorialCodes)
		out.writeInt(if (mustChangePassword) 1 else 0)
		out.writeInt(if (isInvited) 1 else 0)
	}

	class Creator : android.os.Parcelable.Creator<UserInfo>
	{
		override fun createFromParcel(parcel: Parcel)
				= UserInfo(
				parcel.readSerializable() as KtUser?,
				parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else WebParameters.CREATOR.createFromParcel(parcel),
				parcel.readInt() != 0,
				parcel.createStringArrayList(),
				parcel.readInt() != 0,
				parcel.readInt() != 0
			)

		override fun newArray(size: Int): Array<UserInfo?>
		{
			return arrayOfNulls(size)
		}
	}

	companion object
	{
		@JvmField
		val CREATOR: Parcelable.Creator<UserInfo> = Creator()
	}
}
