// Stand-in for Anko's support-v4 listener helpers (org.jetbrains.anko:anko-support-v4, not served by the
// registry): a ViewPager page-change listener built from the callbacks a screen sets.
package org.jetbrains.anko.support.v4

import androidx.viewpager.widget.ViewPager

fun ViewPager.onPageChangeListener(init: PageChangeListener.() -> Unit) {
    addOnPageChangeListener(PageChangeListener().apply(init))
}

class PageChangeListener : ViewPager.OnPageChangeListener {
    private var selected: ((Int) -> Unit)? = null

    fun onPageSelected(listener: (Int) -> Unit) {
        selected = listener
    }

    override fun onPageSelected(position: Int) {
        selected?.invoke(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
