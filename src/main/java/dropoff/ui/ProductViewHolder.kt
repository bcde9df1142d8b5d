/*
 * Binds one product row of the drop-off list: its image, title and quantity texts, click
 * listeners, and a cancelled-or-active look. bind runs these four steps on every bind or rebind.
 * Each step sets its views in both branches, so state from a recycled row does not carry over. On
 * active rows, image taps go to imageZoom, and card taps flip product.isChecked before calling
 * changeProductCheckChanged with the row's position. On cancelled rows, both listeners are
 * replaced with no-ops.
 */
package dropoff.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.loadImageDefault
import app.bitmap.setGone
import app.bitmap.setVisible
import com.pelnero.dropOffOrder.domain.model.DropOffListItem
import databinding.ItemProductBinding
import dropoff.R

class ProductViewHolder(
    private val binding: ItemProductBinding,
    private val imageZoom: (View, reference: String) -> Unit,
    private val changeProductCheckChanged: (adapterPosition: Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bind(product: DropOffListItem.Product) {


        loadImage(product)
        bindTexts(product)
        bindClicks(product)
        applyAvailability(product)
    }

   // ---------------- TEXTS ----------------

    @SuppressLint("SetTextI18n")
    private fun bindTexts(product: DropOffListItem.Product) = with(binding) {

        // Example: title "Milk" with sub_title "1L" gives "Milk - 1L". A null or empty sub_title
        // gives just "Milk".
        val subtitle = product.data.sub_title.let { sub ->
            if (sub.isNullOrEmpty()) product.data.title else "${product.data.title} - ${product.data.sub_title}"
        }
        tvProductTitle.text = subtitle

        // Quantities
        tvSkuQuantity.text =  product.data.ordered_quantity?.let { "$it×" } ?: ""

        // Fills the consume_qty_desc resource with quantity and then consumable_display. Above it,
        // an ordered_quantity of 3 shows as "3×", and a null one shows as empty.
        val consumableQty = String.format(
            binding.root.context.getString(R.string.consume_qty_desc),
            product.data.quantity,
            product.data.consumable_display
        )
        tvConsumableQuantity.text = consumableQty
        // Checkbox
        cbProduct.isChecked = product.isChecked
    }
    // ---------------- STATES ----------------

    private fun applyAvailability(product: DropOffListItem.Product) = with(binding) {

        // Both branches touch the same views and alpha values, so a recycled row always ends up
        // either fully visible or half-faded.
        if (product.isCanceled) {
            tvSkuQuantity.setGone()
            tvSkuPackageType.setGone()
            tvCancelled.setVisible()
            productContainer.alpha = .5f
            ivProductImg.alpha = .5f
            tvProductTitle.alpha = .5f
            tvConsumableQuantity.alpha = .5f
        } else {
            tvSkuQuantity.setVisible()
            tvSkuPackageType.setVisible()
            tvCancelled.setGone()
            productContainer.alpha = 1f
            ivProductImg.alpha = 1f
            tvProductTitle.alpha = 1f
            tvConsumableQuantity.alpha = 1f
        }
    }

    // ---------------- CLICKS ----------------

    // Cancelled products get click listeners that do nothing.
    private fun bindClicks(product: DropOffListItem.Product) = with(binding) {

        // Listeners are reassigned on every bind, so the cancelled branch overwrites any active
        // listener that a recycled view still holds.
        if(product.isCanceled) {
            ivProductImg.setOnClickListener { v -> onImageClick(v) }
        }else{
            ivProductImg.setOnClickListener { v -> openImageZoom(product, this@ProductViewHolder, v) }
        }

        if(product.isCanceled) {
            productContainer.setOnClickListener {v -> onCardClick(v) }
        }else{
            productContainer.setOnClickListener {v -> toggleProductCheck(product, this@ProductViewHolder, v) }
        }
    }

    private fun onImageClick(v: View) {
    }

    private fun openImageZoom(
        product: DropOffListItem.Product,
        holder: ProductViewHolder,
        view: View
    ) {
        // When the product has no image, the tap does nothing.
        product.data.image?.let { image->
            holder.imageZoom(view, image)
        }
    }

    private fun onCardClick(v: View) {
    }

    private fun toggleProductCheck(product: DropOffListItem.Product,
                                   holder: ProductViewHolder, view: View) {
        // Flips the flag relative to what the checkbox shows now. The checkbox itself is only set
        // from product.isChecked in bindTexts, on the next bind.
        product.isChecked = !holder.binding.cbProduct.isChecked
        holder.changeProductCheckChanged(holder.absoluteAdapterPosition)
    }

    // ---------------- HELPERS ----------------

    private fun loadImage(product: DropOffListItem.Product) {
        // A null image is passed on as an empty URL.
        binding.ivProductImg.loadImageDefault(
            imageUrl = product.data.image.orEmpty(),
            context = binding.root.context
        )
    }

}
