package app.network;

import java.util.HashMap;

import app.api.params.RequestParams;

import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Login and account endpoints; the manager builds this service without the token parameter.
 */
public interface UserAccountService {

    @ab.o_2("loginwithfullinfosecure")
    io.reactivex.rxjava3.core.u_2<Response<String>> loginRx(@ab.u_2 RequestParams params, @ab.a_2 RequestBody body);

    @ab.o_2("loginwithfullinfosecure")
    retrofit2.Call<String> loginCall(@ab.u_2 RequestParams params, @ab.a_2 RequestBody body);

    /**
     * Takes a raw map of query parameters rather than a RequestParams object.
     */
    @ab.p_2("disableuseraccount")
    io.reactivex.rxjava3.core.u_2<Response<String>> disableUserAccount(@ab.u_2 HashMap<String,String> parameter,@ab.a_2 RequestBody body);
}
