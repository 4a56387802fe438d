package app.network;

import ab.s_2;

import app.api.params.NoteParams;
import app.api.params.RequestParams;

/**
 * Endpoints returning responses as plain strings through the string converter.
 */
public interface ApiService {
    /**
     * Generic GET on any relative path for endpoints without their own method.
     */
    @ab.f_2("{path}")
    retrofit2.Call<String> getPath(@s_2("path") String path, @ab.u_2 RequestParams params);


    @ab.f_2("intercom/identification")
    retrofit2.Call<String> getIntercomIdentification(@ab.u_2 RequestParams params);


    /**
     * The only call here with no query parameters.
     */
    @ab.f_2("getsynchrofrequency")
    retrofit2.Call<String> getSynchroFrequency();

    @ab.f_2("sendmailforgotpassword")
    retrofit2.Call<String> sendMailForgotPassword(@ab.u_2 RequestParams params);

    @ab.f_2("renewtoken")
    retrofit2.Call<String> renewToken(@ab.u_2 RequestParams params);

    @ab.f_2("updatenoteisread")
    retrofit2.Call<String> updateNoteIsRead(@ab.u_2 NoteParams params);




}
