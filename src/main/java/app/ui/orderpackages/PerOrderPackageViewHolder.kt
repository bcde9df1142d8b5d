/*
 * Renders one package group as a header with a title, picked-up progress and a nested product list
 * that can be collapsed. Tapping the header flips the collapsed flag on the group object itself,
 * turns the arrow and asks the owning adapter to rebind this row. The next bind then reads the new
 * flag to show or hide the products.
 */
package app.ui.orderpackages

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setVisibleIf
import app.resources.R
import app.ui.binding.PackageHeaderBinding
import cyvadex.OrderPackageGroup
import cyvadex.PackageItem

internal class PerOrderPackageViewHolder(
    private val binding: PackageHeaderBinding,
    private val onHeaderClicked: (OrderPackageGroup) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * Turns the arrow to 180 degrees for an expanded group and to 0 for a collapsed one, and does
     * nothing when it is already there. When animate is false, the rotation is set at once.
     */
    private fun animateArrow(collapsed: Boolean, animate: Boolean) {
        val current = binding.ivArrow.rotation

        when {
            !collapsed && current != 180F -> {
                if (animate) {
                    binding.ivArrow.animate()
                        .rotation(180F)
                        .setDuration(ANIMATION_DURATION)
                } else {
                    binding.ivArrow.rotation = 180F
                }
            }

            collapsed && current != 0F -> {
                if (animate) {
                    binding.ivArrow.animate()
                        .rotation(0F)
                        .setDuration(ANIMATION_DURATION)
                } else {
                    binding.ivArrow.rotation = 0F
                }
            }
        }
    }

    private fun bindProducts(products: ArrayList<PackageItem>) {
        binding.rvPackages.adapter = ProductAdapter(products)
        binding.rvPackages.layoutManager = LinearLayoutManager(context)
    }

    private fun bindProgress(group: OrderPackageGroup) {
        // The maximum goes first, since progress is clamped to the maximum in place.
        binding.progressBar.max = group.totalCount
        binding.progressBar.progress = group.pickedUpCount

        // A full count picks the done drawable and anything else picks pending. For example, 3 of
        // 3 is done, 2 of 5 is pending, and 0 of 0 also counts as done.
        binding.progressBar.progressDrawable = if (group.pickedUpCount == group.totalCount) {
            ContextCompat.getDrawable(context, R.drawable.progress_done)
        } else {
            ContextCompat.getDrawable(context, R.drawable.progress_pending)
        }
    }

    fun bind(perOrderPackagesGroup: OrderPackageGroup) {
        // The rotation is set without animation because a recycled row must show the stored state
        // straight away.
        animateArrow(perOrderPackagesGroup.collapsed, animate = false)
        updateProductsVisibility(perOrderPackagesGroup)
        bindProgress(perOrderPackagesGroup)

        binding.tvTitle.text = context.getString(
            R.string.packages_count,
            perOrderPackagesGroup.packageCount
        )

        binding.tvProgress.text = context.getString(
            R.string.received_quantity,
            perOrderPackagesGroup.pickedUpCount,
            perOrderPackagesGroup.totalCount
        )
        updateSeparator()
        bindProducts(perOrderPackagesGroup.products)

        binding.header.setOnClickListener {
            perOrderPackagesGroup.collapsed = !perOrderPackagesGroup.collapsed

            animateArrow(perOrderPackagesGroup.collapsed, animate = true)

            // The rebind runs bind again, which applies the new collapsed state to the product
            // list. When there is no owning adapter, nothing is rebound.
            bindingAdapter?.notifyItemChanged(bindingAdapterPosition)
        }
    }

    private fun updateSeparator() {
        // The first row hides its separator, so lines appear only between groups.
        binding.separator.setVisibleIf(bindingAdapterPosition != 0)
    }

    private fun updateProductsVisibility(group: OrderPackageGroup) {
        binding.rvPackages.setVisibleIf(!group.collapsed)
    }

    private companion object {
        const val ANIMATION_DURATION: Long = 200L
    }
}
