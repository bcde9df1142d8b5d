package inventoryres

import com.pelnero.belvaRen.R

/** View ids of the driver's inventory screen. */
object ContainerIds {
    val inventoryContainer = R.id.container
}
