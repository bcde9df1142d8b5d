package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelnero.operation.R

/** The views of a read-only product row (product_summary_item): what was picked of each product. */
class ProductItemBinding2 private constructor(private val rootView: View) : ViewBinding {
    val imgProduct: ImageView = rootView.findViewById(R.id.imgProduct)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val consumableDescription: TextView = rootView.findViewById(R.id.consumableDescription)
    val totalQuantity: TextView = rootView.findViewById(R.id.totalQuantity)
    val measurement: TextView = rootView.findViewById(R.id.measurement)
    val txtQuantityStatus: TextView = rootView.findViewById(R.id.txtQuantityStatus)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductItemBinding2 {
            val root = inflater.inflate(R.layout.product_summary_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return ProductItemBinding2(root)
        }
    }
}
