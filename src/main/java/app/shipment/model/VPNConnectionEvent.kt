/*
 * Parcels one boolean connection state as an int. writeToParcel writes 1 or 0, and the CREATOR's
 * createFromParcel reads it back through the private constructor.
 */
package app.shipment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Model class to indicate change in VPN connection status
 **/
data class VPNConnectionEvent(val isConnected: Boolean)
	: Parcelable {

	companion object {
		@JvmField val CREATOR = VpnConnectionEventCreator()
	}

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (isConnected) 1 else 0)
	}

	class VpnConnectionEventCreator : Parcelable.Creator<VPNConnectionEvent> {

		override fun createFromParcel(inParcel: Parcel) = VPNConnectionEvent(inParcel)

		override fun newArray(size: Int) = arrayOfNulls<VPNConnectionEvent?>(size)
	}

	/**
	 * Any nonzero int reads as true, so the 1 written for a connected state round-trips to true.
	 */
	private constructor(inParcel: Parcel) : this(inParcel.readInt() != 0)
}
