/*
 * Holds a product id and quantity for pickup, named "id" and "quantity" for Gson and sent between
 * components as a Parcelable. Equality and hash use productId alone, so two instances with the
 * same id but different quantities are equal, and a set keeps only the first one added.
 */
package pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnero.datacore.data.model.Product
import com.google.gson.annotations.SerializedName

/**
 * Represents a product with its quantity for pickup operations
 */
class PickupProductQuantity(
    @SerializedName("id") val productId: Int = -1,
    @SerializedName("quantity") val quantity: Int = 0
) : Parcelable {
    
    /**
     * Takes the id from packageId and the quantity from selectedQuantity.
     */
    constructor(product: Product) : this(product.packageId, product.selectedQuantity)
    
    override fun hashCode(): Int {
        return productId
    }
    
    override fun equals(other: Any?): Boolean {
        if (other !is PickupProductQuantity) return false
        return other.productId == productId
    }
    
    override fun toString(): String {
        return "PickupProductQuantity(id=$productId, quantity=$quantity)"
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(productId)
        out.writeInt(quantity)
    }
    
    companion object CREATOR : Parcelable.Creator<PickupProductQuantity> {
        override fun createFromParcel(parcel: Parcel): PickupProductQuantity {
            // Reads the two ints in the order writeToParcel wrote them, productId first; Kotlin
            // evaluates arguments left to right.
            return PickupProductQuantity(parcel.readInt(), parcel.readInt())
        }
        
        override fun newArray(size: Int): Array<PickupProductQuantity?> = arrayOfNulls(size)
    }
}
