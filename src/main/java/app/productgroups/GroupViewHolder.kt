/*
 * Shows one product group: a title, a product count, an arrow, and either a nested product list or
 * a loading spinner. A click flips selected on the shared state object and animates the arrow. If
 * the group is now open and has no products yet, the click asks for them through
 * loadGroupProducts. After 200 ms it asks the adapter to rebind the row, and bind then sets the
 * arrow and visibility from the new state.
 */
package app.productgroups

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setGone
import app.bitmap.setVisible
import app.databinding.GroupItemBinding
import app.pickup.state.ProductListState
import app.product.adapter2.ProductAdapter
import app.res.Strings

class GroupViewHolder(
    private val expanded: Boolean,
    private val loadGroupProducts: (Int) -> Unit,
    private val imageZoom: (View, String?) -> Unit,
    private val notifyItemChanged: (Int) -> Unit,
    private val binding: GroupItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(productListState: ProductListState, position: Int) {
        rotateArrow(productListState.selected, animated= false)
        bindHeader(productListState, position)
        bindProducts(productListState)
        updateLoadingState(productListState)
        setClickListener(productListState, position)
    }

    private fun setClickListener(productListState: ProductListState, position: Int) {
        binding.root.setOnClickListener {
            productListState.selected = !productListState.selected
            rotateArrow(productListState.selected, animated= true)
            // Only opening a group whose products are still null starts a load; closing it, or
            // opening an already loaded group, does not.
            if (productListState.products == null && productListState.selected)
                loadGroupProducts(productListState.quantity)
            // Waits the same 200 ms as the arrow animation, so the rotation finishes before bind
            // sets it again without animation. Uses the position captured at bind time.
            binding.root.postDelayed({
                notifyItemChanged(position)
            }, 200)
        }
    }

    fun cancelArrowAnimation() {
        binding.ivArrow.animate().cancel()
    }

    /**
     * 180 degrees marks an open group and 0 a closed one. Nothing happens if the arrow is already
     * there, so a recycled view bound to an open group jumps straight from 0 to 180.
     */
    private fun rotateArrow(expanded: Boolean, animated: Boolean) {
        val currentRotation = binding.ivArrow.rotation
        if (expanded && currentRotation != 180f) {
            if (animated) {
                binding.ivArrow.animate().rotation(180f).setDuration(200)
            } else {
                binding.ivArrow.rotation = 180f
            }
        } else if (!expanded && currentRotation != 0f) {
            if (animated) {
                binding.ivArrow.animate().rotation(0f).setDuration(200)
            } else {
                binding.ivArrow.rotation = 0f
            }
        }
    }

    private fun bindHeader(product: ProductListState, position: Int) {
        val context = binding.root.context
        // Uses the constructor flag, not the group's selected state; position 0 gives the number
        // "1".
        if (expanded)
            binding.tvTitle.text = context.getString(Strings.groupNumberTitle, (position + 1).toString())
        else
            binding.tvTitle.text = context.getString(Strings.groupTitle)

        binding.tvCount.text = context.getString(Strings.productCount, product.quantity.toString())
    }

    /**
     * Open with products shows the list, open without products shows the spinner, and closed hides
     * both.
     */
    private fun updateLoadingState(product: ProductListState) {
        if (product.selected && product.products != null) {
            binding.pbLoading.setGone()
            binding.rvPackages.setVisible()
        } else if (product.selected && product.products == null) {
            binding.pbLoading.setVisible()
            binding.rvPackages.setGone()
        } else if (!product.selected) {
            binding.pbLoading.setGone()
            binding.rvPackages.setGone()
        }
    }

    private fun bindProducts(product: ProductListState) {
        val products = product.products
        // With null products the old adapter stays attached, but updateLoadingState hides the list
        // in that case. The lambda swaps ProductAdapter's (url, view) order to match imageZoom.
        if (products != null)
            binding.rvPackages.adapter = ProductAdapter(products) { url, view -> imageZoom(view, url) }
    }

    companion object
}
