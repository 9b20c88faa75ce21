package cn.uc.gamesdk;

/** Stand-in for the game SDK's exception when the float button can't be made, not the real SDK. */
public class UCFloatButtonCreateException extends Exception {
}
