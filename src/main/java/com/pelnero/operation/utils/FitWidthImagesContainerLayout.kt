/*
 * A horizontal row that fills its width with square image thumbnails loaded from URLs and, when
 * not all of them fit, gives the last slot to a "+N" counter. setImages stores the URLs and the
 * total count, and onSizeChanged stores the measured width. Both then call layoutImages, which
 * waits until it has both values, so the two may arrive in either order. It builds the children
 * only once.
 */
package com.pelnero.operation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cc.ImageLoader

import cg.ViewBackgrounds
import cg.ViewColors

import com.fullstory.instrumentation.InstrumentInjector
import com.pelnero.operation.R

import zb.Dimens

class FitWidthImagesContainerLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var mImagesUrls: ArrayList<String>? = null
    private var totalImagesCount = 0
    /**
     * Once true, later setImages calls or size changes add no further views.
     */
    private var imagesLaidOut = false
    private var viewWidth = 0

    init {
        orientation = HORIZONTAL
    }

    private fun addCountView(count: Int, imageSize: Int, marginStart: Int) {
        val countView = TextView(context)

        countView.setTextAppearance(R.style.TextSarySemiBold14)
        // The counter is as tall as an image and at least as wide, so it lines up with the
        // thumbnails.
        countView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, imageSize).apply {
            marginEnd = marginStart
        }
        countView.minWidth = imageSize
        countView.gravity = Gravity.CENTER
        countView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        countView.text = "+$count"
        ViewColors.setTextColorRes(countView, R.color.colorSemiDarkBlack)
        ViewBackgrounds.setBackgroundRes(countView, R.drawable.bg_availability_stats)
        addView(countView)
    }

    private fun addImageViews(list: List<String>, imageSize: Int, marginStart: Int) {
        list.forEach { url ->
            val imageView = ImageView(context)
            imageView.layoutParams = LayoutParams(imageSize, imageSize).apply {
                marginEnd = marginStart
            }

            imageView.background = InstrumentInjector.Resources_getDrawable(context,
                    R.drawable.bg_rounded_transparent_bordered_grey)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val padding = Dimens.dpToPx(2)
            imageView.setPadding(padding, padding, padding, padding)

            ImageLoader.load(imageView, url, context, Dimens.dpToPx(8))

            addView(imageView)
        }
    }

    private fun layoutImages() {
        val imagesUrls = mImagesUrls ?: return
        // Before the first size change the width is still 0, so nothing can be fitted yet.
        if (viewWidth == 0)
            return

        if (!imagesLaidOut) {
            imagesLaidOut = true
        } else return

        val imageSize = Dimens.dpToPx(40)
        val marginStart = Dimens.dpToPx(8)

        // Each slot is an image plus its end margin. If dpToPx gave 40 and 8 px, a width of 300 px
        // fits 300 / 48 = 6 slots. coerceAtLeast(1) keeps one slot even when the view is narrower
        // than a single image.
        val numOfImagesToFit = (viewWidth / (imageSize + marginStart)).coerceAtLeast(1)

        if (numOfImagesToFit >= imagesUrls.size)
            addImageViews(imagesUrls, imageSize, marginStart)
        else {
            // The last fitting slot is used by the "+N" counter
            addImageViews(imagesUrls.subList(0, numOfImagesToFit - 1), imageSize, marginStart)
            addCountView(totalImagesCount - numOfImagesToFit + 1, imageSize, marginStart)
        }
    }

    fun setImages(images: ArrayList<String>, totalCount: Int) {
        mImagesUrls = images
        totalImagesCount = totalCount
        layoutImages()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        layoutImages()
    }
}
