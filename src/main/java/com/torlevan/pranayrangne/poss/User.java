package com.torlevan.pranayrangne.poss;

/**
 * The reply of database.php to a registration, mapped by Gson.
 */
public class User {
    String response;

    public String getResponse() {
        return response;
    }
}
