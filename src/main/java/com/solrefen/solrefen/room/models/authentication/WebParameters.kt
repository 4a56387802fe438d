/*
 * Holds three optional strings from the "WebParameters" JSON object and parcels them by position;
 * createFromParcel reads them in the order they are written, so swapping two lines on only one
 * side silently swaps the values.
 */
package com.solrefen.solrefen.room.models.authentication

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WebParameters(
	@Expose @SerializedName("SegmentIoKey") var segmentIoKey: String? = null,
	@Expose @SerializedName("PackageGuest") var packageGuest: String? = null,
	@Expose @SerializedName("SilverlightApiRequester") var silverlightApiRequester: String? = null)
	: Serializable, Parcelable
{
	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int)
	{
		out.writeString(segmentIoKey)
		out.writeString(packageGuest)
		out.writeString(silverlightApiRequester)
	}

	class Creator : android.os.Parcelable.Creator<WebParameters>
	{
		override fun createFromParcel(parcel: Parcel)
			= WebParameters(
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)

		override fun newArray(size: Int): Array<WebParameters?>
		{
			return arrayOfNulls(size)
		}
	}

	companion object
	{
		// @JvmField exposes CREATOR as a static field, which is where Android looks for a
		// Parcelable's creator.
		@JvmField
		val CREATOR: Parcelable.Creator<WebParameters> = Creator()
	}
}
