/*
 * Declares three Retrofit POST endpoints that each send their request model as the HTTP body and
 * expect a DordeRoRequestResponse back; with the RxJava2 call adapter, a request goes out only
 * when the returned Single is subscribed.
 */
package app.repository;

import com.pelnero.datacore.data.model.DordeRoRequestResponse;
import com.pelnero.datacore.data.model.ChangeImageRequest;
import com.pelnero.datacore.data.model.DeleteRequest;
import com.pelnero.datacore.data.model.UpdatePriceRequest;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each operation takes its own request model and returns the same response type wrapped in Single.
 */
public interface DordeRoService {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL the Retrofit
     * instance was built with.
     */
    @POST("DORDERO_BASE_ID/Delete requests")
    Single<DordeRoRequestResponse> delete(@Body DeleteRequest deleteRequestModel);

    @POST("DORDERO_BASE_ID/Price update requests")
    Single<DordeRoRequestResponse> updatePrice(@Body UpdatePriceRequest updatePriceRequest);

    @POST("DORDERO_BASE_ID/Image update requests")
    Single<DordeRoRequestResponse> changeImage(@Body ChangeImageRequest changeImageRequest);
}
