/*
 * Lays out a single row of square image thumbnails sized to fit the view's measured width, ending
 * with a "+N" counter when not every image fits. The width arrives through onSizeChanged and the
 * URLs through setImages, and updateLayout builds the children only once both are known, whichever
 * comes second. After that first build the laidOut flag stops any further building.
 */
package com.pelnero.gallaRel.presentation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import app.common.CommonUtils
import resourceids.ColorIds
import app.res.ids.DrawableIds
import resourceids.StyleIds
import app.common.ImageLoader.load as loadImageWithPlaceholder
import viewstyling.ChipStyler
import viewstyling.TextStyler

class FitWidthImagesContainerLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    /**
     * Width in pixels from the last onSizeChanged; 0 means the view has not been measured yet.
     */
    private var viewWidth = 0
    private lateinit var imageUrls: ArrayList<String>
    /**
     * Used for the counter instead of imageUrls.size, so callers can pass fewer URLs than the
     * total they want counted.
     */
    private var totalCount = 0
    /**
     * Set on the first build; later size changes or setImages calls leave the existing children as
     * they are, so none are added twice.
     */
    private var laidOut = false

    init {
        orientation = HORIZONTAL
    }

    private fun addImageViews(urls: List<String>, imageSize: Int, marginEnd: Int) {
        urls.forEach {
            addView(ImageView(context).apply {
                layoutParams = LayoutParams(imageSize, imageSize).apply {
                    this.marginEnd = marginEnd
                }
                background = AppCompatResources.getDrawable(
                    context,
                    DrawableIds.imageBackground
                )
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                val padding = CommonUtils.systemDpToPx(2)
                setPadding(
                    padding,
                    padding,
                    padding,
                    padding
                )
                loadImageWithPlaceholder(
                    this,
                    it,
                    context,
                    CommonUtils.systemDpToPx(8)
                )
            })
        }
    }

    private fun addOverflowCounter(count: Int, size: Int, marginEnd: Int) {
        val countText = "+$count"
        val newView = TextView(context).apply {
            TextViewCompat.setTextAppearance(
                this,
                StyleIds.styleDefault
            )
            // WRAP_CONTENT width with minWidth equal to the size keeps the counter at least square
            // while letting longer text such as "+123" widen it.
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size).apply {
                this.marginEnd = marginEnd
            }
            minWidth = size
            gravity = Gravity.CENTER
            textAlignment = TEXT_ALIGNMENT_CENTER
            text = countText
            TextStyler.applyTextColor(this, ColorIds.counterText)
            ChipStyler.applyBackground(this, DrawableIds.counterBackground)
        }
        addView(newView)
    }

    private fun updateLayout() {
        // Either call may arrive first, so this returns until both the width and the URL list are
        // present.
        if (viewWidth == 0 || !::imageUrls.isInitialized || laidOut) return
        laidOut = true

        val imageSize = CommonUtils.systemDpToPx(40)
        val marginEnd = CommonUtils.systemDpToPx(8)

        // If not all images fit, the last slot shows a counter of the remaining ones
        val fittingCount = viewWidth / (imageSize + marginEnd)
        if (fittingCount >= imageUrls.size) {
            addImageViews(imageUrls, imageSize, marginEnd)
        } else {
            // One slot is given up for the counter. At a density where 40dp and 8dp are 40 and 8
            // pixels, a 200-pixel width gives 200 / 48 = 4 slots; with 10 URLs that shows 3 images
            // and a "+7" counter. With 0 slots, no images are shown and the counter holds the
            // whole totalCount.
            val shownCount = (fittingCount - 1).coerceAtLeast(0)
            val urls = imageUrls.subList(0, shownCount)
            val remainder = totalCount - shownCount
            addImageViews(urls, imageSize, marginEnd)
            addOverflowCounter(remainder, imageSize, marginEnd)
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, then tries to build the row.
     */
    fun setImages(urls: ArrayList<String>, count: Int) {
        imageUrls = urls
        totalCount = count
        updateLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        updateLayout()
    }
}
