package a;

/** Stand-in for the social sign-in client's error, not the real client: a() is the server's code. */
public class e extends Exception {
    private final int code;

    public e(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
