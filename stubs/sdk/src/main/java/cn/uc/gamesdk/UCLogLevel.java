package cn.uc.gamesdk;

/** Stand-in for the game SDK's log level, not the real SDK. */
public enum UCLogLevel { DEBUG, WARN, ERROR }
