package app.repository;

import com.pelnero.datacore.data.model.DordeRoRequestResponse;
import com.pelnero.datacore.data.model.ChangeImageRequest;
import com.pelnero.datacore.data.model.DeleteRequest;
import com.pelnero.datacore.data.model.UpdatePriceRequest;

import h50.t_2;

/**
 * Each operation takes its own request model and returns the same response type wrapped in t_2.
 */
public interface DordeRoService {
    t_2<DordeRoRequestResponse> delete(DeleteRequest deleteRequestModel);

    t_2<DordeRoRequestResponse> updatePrice(UpdatePriceRequest updatePriceRequest);

    t_2<DordeRoRequestResponse> changeImage(ChangeImageRequest changeImageRequest);
}
