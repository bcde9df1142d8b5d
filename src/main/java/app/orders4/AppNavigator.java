/*
 * Declares operations that take a Context, Activity or FragmentActivity with order, payment,
 * delivery or navigation-target values, and that return Intents, a Fragment, a title or a
 * yes-or-no answer, or start a screen or dialog. Three of them have two-argument default overloads
 * that forward null. The nested static helpers reach the same three-argument methods from a call
 * that also carries a bitmask and an extra object. Each route therefore ends in the
 * implementation's three-argument method.
 */
package app.orders4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import navigation.NavigationTarget;

/**
 * Ekranlara yönlendirme işlemleri için arayüz.
 */
public interface AppNavigator {

    /**
     * The last parameter is a boxed Integer rather than an int so that it can hold null, which the
     * shorter overload and the mask helper both pass.
     */
    Intent getIntent(Context context, OrderEvent orderEvent,
                     Integer preselectedItemId);

    void navigate(Context context, OrderEvent orderEvent,
                  Integer preselectedItemId);

    Fragment createFragment(PaymentEvent paymentEvent);

    void openDialog(FragmentActivity activity, DeliveryAction action, String method);

    boolean canNavigate(Activity activity, OrderEvent orderEvent);

    String getTitle(PaymentEvent paymentEvent);

    Intent getHomeIntent(Context context, NavigationTarget target);

    /** Calls that leave out the last argument pass null, as AppNavigatorDefaults does. */
    default Intent getIntent(Context context, OrderEvent orderEvent) {
        // Delegating to the abstract three-argument form means implementations override only that
        // method, and both call shapes behave identically.
        return getIntent(context, orderEvent, null);
    }

    default void navigate(Context context, OrderEvent orderEvent) {
        navigate(context, orderEvent, null);
    }

    default void openDialog(FragmentActivity activity, DeliveryAction action) {
        openDialog(activity, action, null);
    }

    /**
     * Varsayılan argümanlı çağrılar için yardımcılar: maskede 4 biti ayarlıysa üçüncü argüman null olur.
     */
    final class AppNavigatorDefaults {
        /**
         * With i = 4 or i = 5 the bit test is nonzero, so preselectedItemId becomes null; with i =
         * 0 or i = 3 the caller's value passes through unchanged. No other bit of i is read, and
         * openDialog and navigate below follow the same rule for their third argument.
         */
        public static Intent getIntent(AppNavigator navigator, Context context, OrderEvent orderEvent, Integer preselectedItemId, int i, Object obj) {
            // Any non-null obj aborts before delegation, so callers must pass null in that
            // position.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIntent");
            }
            if ((i & 4) != 0) {
                preselectedItemId = (Integer) null;
            }
            return navigator.getIntent(context, orderEvent, preselectedItemId);
        }

        public static void navigate(AppNavigator navigator, Context context, OrderEvent orderEvent, Integer preselectedItemId, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigate");
            }
            if ((i & 4) != 0) {
                preselectedItemId = (Integer) null;
            }
            navigator.navigate(context, orderEvent, preselectedItemId);
        }

        public static void openDialog(AppNavigator navigator, FragmentActivity fragmentActivity, DeliveryAction deliveryAction, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openDialog");
            }
            if ((i & 4) != 0) {
                str = (String) null;
            }
            navigator.openDialog(fragmentActivity, deliveryAction, str);
        }
    }
}
