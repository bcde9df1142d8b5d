/*
 * City model that Gson fills from the id and name keys and that Android can pass through a Parcel,
 * so write and read must keep the same order.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a leading 1 marks a present id, a lone 0 marks null
        parcel.writeInt(if(id==null) 0 else{parcel.writeInt(1);id!!})
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<City>{
        override fun createFromParcel(parcel: Parcel): City {
            // Mirrors writeToParcel: a 0 flag gives a null id, otherwise the next int is the id;
            // for example, id 5 is stored as 1, 5.
            return City(
                if (parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }

    }
}
