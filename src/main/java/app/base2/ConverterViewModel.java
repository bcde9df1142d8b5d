/*
 * Holds converter screen state: a one-shot boolean result event that postResult posts and
 * getResultEvent exposes to observers, plus a zoom level that starts at 1 and a focus index that
 * starts at 0.
 */
package app.base2;

import com.pelnero.core.presentation.SingleLiveEvent;

public class ConverterViewModel extends BaseViewModel {

    private final SingleLiveEvent<Boolean> captureEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> resultEvent = new SingleLiveEvent<>();

    public final void postResult(boolean result) {
        // postValue is the LiveData call that hands the value over from any thread, so callers
        // need not be on the main thread.
        resultEvent.postValue(result);
    }

    public final SingleLiveEvent<Boolean> getResultEvent() {
        return resultEvent;
    }



    private int zoomLevel = 1;
    private int focusIndex;

    public final int getZoomLevel() {
        return zoomLevel;
    }

    public final int getFocusIndex() {
        return focusIndex;
    }

    public final void setZoomLevel(int i) {
        zoomLevel = i;
    }

    public final void setFocusIndex(int i) {
        focusIndex = i;
    }
}
