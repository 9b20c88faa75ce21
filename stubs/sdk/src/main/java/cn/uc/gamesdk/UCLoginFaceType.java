package cn.uc.gamesdk;

/** Stand-in for the game SDK's login UI type, not the real SDK. */
public enum UCLoginFaceType { DEFAULT, USE_WIDGET }
