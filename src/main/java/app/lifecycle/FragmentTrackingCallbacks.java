/*
 * FragmentManager lifecycle callbacks that relay seven fragment events (attached, detached,
 * paused, resumed, started, stopped, view created) to the Tracker singleton. Each override runs
 * the superclass method first and then passes only the fragment; the manager, context, view and
 * saved state are not forwarded. Tracker receives these events only while an instance of this
 * class is registered on a FragmentManager.
 */
package app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentTrackingCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentAttached(fm, f, context);
        // Tracker.getInstance() is looked up on every event rather than held in a field, so each
        // call reaches whatever instance the singleton returns at that moment.
        Tracker.getInstance().onFragmentAttached(f);
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDetached(fm, f);
        Tracker.getInstance().onFragmentDetached(f);
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
        Tracker.getInstance().onFragmentPaused(f);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        Tracker.getInstance().onFragmentResumed(f);
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStarted(fm, f);
        Tracker.getInstance().onFragmentStarted(f);
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStopped(fm, f);
        Tracker.getInstance().onFragmentStopped(f);
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        Tracker.getInstance().onFragmentViewCreated(f);
    }

}
