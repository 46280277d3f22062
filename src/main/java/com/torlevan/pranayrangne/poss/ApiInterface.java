/*
 * Declares one Retrofit GET call to database.php that sends name, mobile, email and subject as
 * query parameters and parses the reply as a User.
 */
package com.torlevan.pranayrangne.poss;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("database.php")
    Call<User> performRegistration(
            @Query("name") String name,
            @Query("mobile") String mobile,
            @Query("email") String email,
            @Query("subject") String subject
    );
}
