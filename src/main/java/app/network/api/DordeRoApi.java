/*
 * Declares three request endpoints, each taking one request model as its a_2-marked body and
 * returning DordeRoRequestResponse inside t_2. Every o_2 path begins with the same DORDERO_BASE_ID
 * segment.
 */
package app.network.api;

import com.pelnero.datacore.data.model.DordeRoRequestResponse;
import com.pelnero.datacore.data.model.ChangeImageRequest;
import com.pelnero.datacore.data.model.DeleteRequest;
import com.pelnero.datacore.data.model.UpdatePriceRequest;

import h50.t_2;

import ma0.o_2;

/** DordeRo request endpoints. */
public interface DordeRoApi {

    @o_2("DORDERO_BASE_ID/Delete requests")
    t_2<DordeRoRequestResponse> deleteRequest(
            @ma0.a_2 DeleteRequest body);

    @o_2("DORDERO_BASE_ID/Price update requests")
    t_2<DordeRoRequestResponse> updatePriceRequest(
            @ma0.a_2 UpdatePriceRequest body);

    @o_2("DORDERO_BASE_ID/Image update requests")
    t_2<DordeRoRequestResponse> changeImageRequest(
            @ma0.a_2 ChangeImageRequest body);
}
