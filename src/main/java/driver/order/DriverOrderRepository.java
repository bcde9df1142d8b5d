/*
 * Suspend-style repository for reporting a driver order task's status, with optional payment and
 * image details, and for reading the current location. DefaultImpls supplies the default-argument
 * entry point.
 */
package driver.order;

import android.location.Location;

import com.pelnero.datacore.data.model.ChangeBulkStatusResponse;
import com.pelnero.domaincore.model.base.BaseResponse;
import com.pelnero.domaincore.model.base.RequestState;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import app.time4.DateOnly;

public interface DriverOrderRepository {
    /**
     * The arguments after date may arrive as null when the caller leaves them out through the
     * default-argument helper below.
     */
    Object setDriverOrderTaskStatus(
        Integer orderId,
        String status,
        Double timeTaken,
        DateOnly date,
        String details,
        Double cashCollected,
        Double creditCollected,
        String images,
        String invoiceImage,
        Continuation<? super Flow<? extends RequestState<BaseResponse<ChangeBulkStatusResponse>>>> continuation
    );

    Object getCurrentLocation(Continuation<? super Flow<? extends Location>> continuation);

    final class DefaultImpls {
        // Replaces each optional argument whose bit is set in the mask with null.
        public static Object setDriverOrderTaskStatus$default(DriverOrderRepository repository, Integer orderId,
                String status, Double timeTaken, DateOnly date, String details, Double cashCollected,
                Double creditCollected, String images, String invoiceImage, Continuation continuation, int mask,
                Object marker) {
            // A non-null marker signals a super call, which this helper cannot serve, so it fails
            // at once.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setDriverOrderTaskStatus");
            }
            // Bits 0x10 to 0x100 map to details, cashCollected, creditCollected, images and
            // invoiceImage in that order. Lower bits are never checked, so the first four
            // arguments always pass through. Example: mask 0x30 nulls details and cashCollected.
            return repository.setDriverOrderTaskStatus(orderId, status, timeTaken, date,
                    (mask & 0x10) != 0 ? null : details, (mask & 0x20) != 0 ? null : cashCollected,
                    (mask & 0x40) != 0 ? null : creditCollected, (mask & 0x80) != 0 ? null : images,
                    (mask & 0x100) != 0 ? null : invoiceImage, continuation);
        }
    }
}
