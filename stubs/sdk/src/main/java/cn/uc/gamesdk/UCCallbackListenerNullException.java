package cn.uc.gamesdk;

/** Stand-in for the game SDK's exception for a missing listener, not the real SDK. */
public class UCCallbackListenerNullException extends Exception {
}
