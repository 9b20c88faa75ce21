package cn.uc.gamesdk;

/** Stand-in for the game SDK's screen orientation, not the real SDK. */
public enum UCOrientation { PORTRAIT, LANDSCAPE }
