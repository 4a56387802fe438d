package app.network;

import ab.s_2;

import app.api.params.RequestParams;

public interface DeleteService {


    /**
     * Uses a generic request annotation because a DELETE with a body needs hasBody set to true.
     */
    @ab.h_2(path = "{action}", method = "DELETE", hasBody = true)
    retrofit2.Call<String> deleteAction(@s_2("action") String action, @ab.u_2 RequestParams params, @ab.a_2 String body);

}
