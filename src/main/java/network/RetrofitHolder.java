package network;

import retrofit2.Retrofit;

/**
 * The Retrofit instance of the house ads, built once by AdsFragment and shared.
 */
public class RetrofitHolder {
    public static Retrofit retrofit;
}
