// Stand-in for RtlViewPager of Duolingo's rtl-viewpager library (com.duolingo.open, not on Maven Central):
// a ViewPager; this stand-in keeps the pages in adapter order in both layout directions.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) { super(context); }

    public RtlViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
