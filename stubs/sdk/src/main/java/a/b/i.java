package a.b;

/** Stand-in for the social sign-in client's request session, not the real client: d() is its auth URL. */
public class i {
    private final String authUrl;

    i(String authUrl) {
        this.authUrl = authUrl;
    }

    public String d() {
        return authUrl;
    }
}
