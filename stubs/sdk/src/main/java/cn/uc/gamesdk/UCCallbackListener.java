package cn.uc.gamesdk;

/** Stand-in for the game SDK's listener type, not the real SDK. */
public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
