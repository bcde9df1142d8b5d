/*
 * Right-to-left aware pager that leaves a horizontal drag to a SwipeLayout under the touch while
 * it is not closed, and pages otherwise.
 */
package com.pelnero.commonwidgets.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.daimajia.swipe.SwipeLayout
import com.duolingo.open.rtlviewpager.RtlViewPager

class SwipeLayoutViewPager(context: Context, attrs: AttributeSet) : RtlViewPager(context, attrs) {

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        // A closed SwipeLayout reports false, so the pager takes the drag.
        return if (v is SwipeLayout)
            v.getOpenStatus() != SwipeLayout.Status.Close
        else
            super.canScroll(v, checkV, dx, x, y)
    }

}
