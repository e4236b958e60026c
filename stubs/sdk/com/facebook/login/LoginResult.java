// Stand-in for the result of a Facebook login: the account's profile, which the real SDK reads with a
// Graph request (made by a test or the example and handed back by LoginManager).
package com.facebook.login;

public class LoginResult {

    private final String id;
    private final String name;
    private final String email;
    private final String pictureUrl;

    public LoginResult(String id, String name, String email, String pictureUrl) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.pictureUrl = pictureUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
