/*
 * Carries one media entry as a Parcelable so it can travel in an Intent or Bundle. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and each boolean
 * travels as the int 1 or 0.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable

data class MediaItem(val id : Int =0 , val image:String="", val shipment : Int = 0,
                     val type : String="",val isUploaded:Boolean=true,val isAddView : Boolean=false,
                     val user:Int=0):Parcelable {

    /**
     * Must stay in step with writeToParcel, because a reordered or inserted field shifts every
     * later read. The strings can take !! because the non-null properties never write a null
     * string.
     */
    constructor(src: Parcel) : this(
        id = src.readInt(),
            image = src.readString()!!,
            shipment = src.readInt(),
            type = src.readString()!!,
            isUploaded = src.readInt()!=0,
            isAddView = src.readInt()!=0,
            user = src.readInt()

    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
       dest.writeInt(id)
        dest.writeString(image)
        dest.writeInt(shipment)
        dest.writeString(type)
        // Any nonzero int reads back as true, so 1 here restores isUploaded as true.
        dest.writeInt(if (isUploaded) 1 else 0)
        dest.writeInt(if (isAddView) 1 else 0)
        dest.writeInt(user)
    }

    override fun describeContents(): Int {
       return 0
    }
    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(src: Parcel?): MediaItem {
            return MediaItem(src!!)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
           return arrayOfNulls(size)
        }

    }
}
