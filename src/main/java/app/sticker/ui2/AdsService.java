/*
 * Retrofit endpoint that fetches ads.json relative to the client's base URL and parses it as an
 * AdsResponse.
 */
package app.sticker.ui2;

import com.bramerel.frame.model.AdsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AdsService {
    @GET("ads.json")
    Call<AdsResponse> fetchAds();
}
