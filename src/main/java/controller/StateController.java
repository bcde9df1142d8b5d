/*
 * Writes a retry limit to a settings facade, posting a settings-changed event only when a theme is
 * set and the value actually differs.
 */
package controller;

import app.settings.SettingsFacade;

import events.CoreEvent;
import events.EventBus;

public final class StateController {

    public final void update(int value) {
        SettingsFacade facade = target;
        if (facade == null) {
            return;
        }

        // Without a theme set, the value is stored silently and no event is posted.
        if (!facade.hasThemeSet()) {
            facade.setRetryLimit(value);
            return;
        }

        int currentIndex = facade.getRetryLimit();

        // Example: stored 3 and value 3 does nothing; value 5 stores 5 and posts CHANGED.
        if (currentIndex != value) {
            applyValue(value);
        }
    }

    private final void applyValue(int value) {
        SettingsFacade facade = target;
        if (facade != null) {
            facade.setRetryLimit(value);
        }
        EventBus.post(CoreEvent.Settings.CHANGED);
    }

    private final SettingsFacade target;

    public StateController(SettingsFacade settingsFacade) {
        this.target = settingsFacade;
    }
}
