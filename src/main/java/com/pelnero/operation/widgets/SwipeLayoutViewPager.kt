/*
 * A pager subclass that treats an open or partly open SwipeLayout as scrollable. Every other view
 * falls back to the superclass check.
 */
package com.pelnero.operation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.daimajia.swipe.SwipeLayout

import m1.b

class SwipeLayoutViewPager(context: Context, attrs: AttributeSet) : b(context, attrs) {

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v is SwipeLayout) {
            // Any status other than Close counts as scrollable, so a swipe already in progress
            // keeps the drag.
            return v.openStatus != SwipeLayout.Status.Close
        }
        return super.canScroll(v, checkV, dx, x, y)
    }

}
