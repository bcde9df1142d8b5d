/*
 * A RecyclerView that swaps visibility with a separate empty view according to its adapter's item
 * count. One shared observer, registered on whichever adapter is current, re-evaluates the state
 * on full changes, inserts and removals. setEmptyView evaluates it immediately. Without an empty
 * view nothing is toggled.
 */
package com.pelnero.commonwidgets.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    /**
     * A single observer instance is used, so it can be unregistered from the old adapter by
     * identity.
     */
    final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            refreshEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            refreshEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

            refreshEmptyState(EmptyRecyclerView.this);
        }
    };

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private View emptyView;

    private void updateEmptyState() {
        if (emptyView != null) {
            // A missing adapter counts as empty, the same as zero items.
            emptyView.setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
            // The list hides itself with GONE while empty and shows itself otherwise, the opposite
            // of the empty view.
            setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is captured before super replaces it so its observer can be removed
        // afterwards.
        Adapter<?> oldAdapter = getAdapter();

        super.setAdapter(adapter);

        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        // If the same adapter is passed again, it is unregistered above and registered here, so it
        // ends with one registration. setAdapter does not refresh the empty state itself. That
        // happens on the next notification or setEmptyView call.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setEmptyView(View view) {
        this.emptyView = view;

        updateEmptyState();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Static entry point used by the anonymous observer to reach the private update on this view.
     */
    static void refreshEmptyState(EmptyRecyclerView emptyRecyclerView) {
        emptyRecyclerView.updateEmptyState();
    }
}
