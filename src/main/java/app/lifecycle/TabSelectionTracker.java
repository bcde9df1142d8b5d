/*
 * Attaches a TabSelectedListener to each TabLayout found in an activity's decor view or a
 * fragment's view, and removes those listeners when that screen detaches. Listeners are kept per
 * screen as TabListenerRef pairs whose layout and listener are read through get(). Attaching walks
 * the view tree and registers only layouts not yet recorded under any screen; detaching drops the
 * screen's entry and unregisters each listener that still resolves.
 */
package app.lifecycle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.TabListenerRef;
import ui.TabSelectedListener;

class TabSelectionTracker {
    /**
     * Keyed by fully qualified class name, so two live instances of one activity or fragment class
     * share an entry, and detaching either removes the listeners of both.
     */
    @NonNull
    private final Map<String, List<TabListenerRef>> listenersByScreen = new HashMap<>();

    @Nullable
    private List<TabLayout> findTabLayouts(@Nullable View rootView) {
        List<TabLayout> tabLayouts = new ArrayList<>();

        if (rootView instanceof TabLayout) {
            tabLayouts.add((TabLayout) rootView);
            return tabLayouts;
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) rootView;
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child instanceof TabLayout) {
                    tabLayouts.add((TabLayout) child);
                } else if (child instanceof ViewGroup) {
                    List<TabLayout> foundTabLayouts = findTabLayouts(child);
                    if (foundTabLayouts != null) {
                        tabLayouts.addAll(foundTabLayouts);
                    }
                }
            }
            return tabLayouts;
        }
        return null;
    }

    private void removeListeners(@NonNull String screenId) {
        // The entry is removed before unregistering, so a later attach for the same screen starts
        // with a fresh list.
        List<TabListenerRef> listeners = listenersByScreen.remove(screenId);

        if (listeners == null) return;

        if (listeners.size() <= 0) return;

        for (TabListenerRef listenerRef : listeners) {
            // Entries whose layout or listener no longer resolves are skipped, since there is
            // nothing left to unregister.
            if (listenerRef.first == null || listenerRef.second == null) continue;

            TabLayout tabLayout = listenerRef.first.get();
            TabSelectedListener listener = listenerRef.second.get();

            if (tabLayout == null || listener == null) continue;

            tabLayout.removeOnTabSelectedListener(listener);
        }
    }

    private void attachListeners(@NonNull List<TabLayout> tabLayouts, @NonNull String screenId) {
        for (TabLayout tabLayout : tabLayouts) {
            // Checked across every screen, so a TabLayout already tracked under an activity is not
            // registered again when a fragment holding it attaches.
            if (isListenerAttached(tabLayout)) continue;

            // Simple name from the class name: app.ui.HomeFragment gives HomeFragment; with no
            // dot, lastIndexOf returns -1 and the whole string is kept.
            String tabLayoutName = screenId.substring(screenId.lastIndexOf(".") + 1);
            TabSelectedListener listener = new TabSelectedListener(tabLayoutName);

            tabLayout.addOnTabSelectedListener(listener);
            List<TabListenerRef> listFromMap = listenersByScreen.get(screenId);
            if (listFromMap == null) {
                List<TabListenerRef> list = new ArrayList<>();
                list.add(new TabListenerRef(tabLayout, listener));
                listenersByScreen.put(screenId, list);
            } else {
                listFromMap.add(new TabListenerRef(tabLayout, listener));
            }
        }
    }

    private boolean isListenerAttached(@NonNull TabLayout tabLayout) {
        for (List<TabListenerRef> list : listenersByScreen.values()) {
            for (TabListenerRef ref : list) {
                TabLayout storedLayout = ref.first.get();
                if (storedLayout != null && storedLayout.equals(tabLayout)) {
                    return true;
                }
            }
        }
        return false;
    }

    void attachToActivity(@NonNull Activity activity) {
        View rootView = getDecorView2(activity);
        List<TabLayout> tabLayouts = findTabLayouts(rootView);
        if (tabLayouts != null && tabLayouts.size() > 0) {
            attachListeners(tabLayouts, activity.getClass().getName());
        }
    }

    void attachToFragment(@NonNull Fragment fragment) {
        View fragmentView = getFragmentView(fragment);
        if (fragmentView != null) {
            List<TabLayout> tabLayouts = findTabLayouts(fragmentView);
            if (tabLayouts != null && tabLayouts.size() > 0) {
                attachListeners(tabLayouts, fragment.getClass().getName());
            }
        }
    }

    @NonNull
    private View getDecorView2(@NonNull Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Nullable
    private View getFragmentView(@NonNull Fragment fragment) {
        return fragment.getView();
    }

    void detachFromActivity(@NonNull Activity activity) {
        removeListeners(activity.getClass().getName());
    }

    void detachFromFragment(@NonNull Fragment fragment) {
        removeListeners(fragment.getClass().getName());
    }
}
