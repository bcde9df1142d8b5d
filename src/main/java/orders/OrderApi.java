package orders;

import com.pelnero.datacore.data.model.Product;
import com.pelnero.domaincore.model.base.BaseResponse;

import coroutines.Continuation;

import java.util.ArrayList;

import http.HttpGet;
import http.QueryParam;

import retrofit2.Response;

public interface OrderApi {

    /**
     * The continuation receives a Retrofit Response that wraps the product list for the given
     * order_id.
     */
    @HttpGet("operation/orders/product-list/")
    Object getOrderProducts(@QueryParam("order_id") int id, Continuation<? super Response<BaseResponse<ArrayList<Product>>>> continuation);

}
