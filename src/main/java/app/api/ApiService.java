/*
 * Declares the three POST endpoints that AppUtils builds into a Retrofit client. Each path is
 * relative to the configured base URL, and each method returns an unstarted Call that the caller
 * must enqueue or execute.
 */
package app.api;

import app.data.api.model.login.LoginResponse;
import app.history.HistoryRequest;
import app.history.HistoryResponse;
import app.livedata.LiveDataRequest;
import app.livedata.LiveDataResponse;
import app.tracker.core.models.login.LoginRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls; each posts its request as a JSON body.
 */
public interface ApiService {

    @POST("login")
    Call<LoginResponse> login(@Body LoginRequest request);

    @POST("livedata")
    Call<LiveDataResponse> getLiveData(@Body LiveDataRequest request);

    @POST("history")
    Call<HistoryResponse> getHistory(@Body HistoryRequest request);
}
