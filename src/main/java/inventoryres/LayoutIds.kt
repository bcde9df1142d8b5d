package inventoryres

import com.pelnero.belvaRen.R

/** Layouts of the driver's inventory screen. */
object LayoutIds {
    val inventoryLayout = R.layout.activity_belva_ren
}
