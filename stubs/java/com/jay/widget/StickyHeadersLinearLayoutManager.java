// Stand-in for StickyHeadersLinearLayoutManager of the sticky-layoutmanager library (com.jay.widget,
// JitPack only, not on Maven Central). Lays the list out as a vertical LinearLayoutManager and keeps
// the adapter's header positions; headers scroll with the list instead of pinning to the top.
package com.jay.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders>
        extends LinearLayoutManager {

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }
}
