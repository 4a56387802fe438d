/*
 * Holds an authentication response read from JSON keys such as "Token" and "UserInfo", and lets it
 * pass through a Parcel or Java serialization. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, and the nested UserInfo is written and read by its own
 * parcel code.
 */
package com.solrefen.solrefen.room.models.authentication

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AuthenticationFullInfo(
	@SerializedName("Token") val token: String? = null,
	@SerializedName("ValidityLimit") val validityLimit: String? = null,
	@SerializedName("ValidityStart") val validityStart: String? = null,
	@SerializedName("UserInfo") val userInfo: UserInfo? = null,
) : Serializable, Parcelable
{
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int)
	{
		out.writeString(token)
		out.writeString(validityLimit)
		out.writeString(validityStart)

		// A 1 or 0 marker comes before the nested object so that the reader knows whether UserInfo
		// fields follow; after a 0 nothing more is written.
		userInfo?.let { info ->
			out.writeInt(1)
			info.writeToParcel(out, flags)
		} ?: run {
			out.writeInt(0)
		}
	}

	class Creator : android.os.Parcelable.Creator<AuthenticationFullInfo>
	{
		override fun createFromParcel(parcel: Parcel)
			= AuthenticationFullInfo(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel)
			)

		override fun newArray(size: Int): Array<AuthenticationFullInfo?>
		{
			return arrayOfNulls(size)
		}
	}

	companion object
	{
		@JvmField
		val CREATOR: Parcelable.Creator<AuthenticationFullInfo> = Creator()
	}
}
