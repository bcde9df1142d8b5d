// Stand-in for the StickyHeaders interface of the sticky-layoutmanager library (com.jay.widget,
// JitPack only, not on Maven Central): an adapter names which of its positions are headers.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
