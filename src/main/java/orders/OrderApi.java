/*
 * A Retrofit suspending GET that fetches one order's products. It sends the id as the order_id
 * query parameter, and the list comes wrapped in BaseResponse.
 */
package orders;

import com.pelnero.datacore.data.model.Product;
import com.pelnero.domaincore.model.base.BaseResponse;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Response;

public interface OrderApi {

    @GET("operation/orders/product-list/")
    Object getOrderProducts(@Query("order_id") int id, Continuation<? super Response<BaseResponse<ArrayList<Product>>>> continuation);

}
