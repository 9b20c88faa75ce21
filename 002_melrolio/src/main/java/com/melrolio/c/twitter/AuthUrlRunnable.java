package com.melrolio.c.twitter;

import a.b.i;

class AuthUrlRunnable implements Runnable {
	
	private final i authSession;
	private final String authUrl;
	
	AuthUrlRunnable(TwitterAuthThread tat, 
			final i authSession, final String authUrl) {
		this.authSession = authSession;
		this.authUrl = authUrl;
	}
	public void run() {
       	// The session is stored before the web view starts, so it is set by then.
       	LoginManager.oauthRequest = authSession;
       	
       	LoginManager.startAuthWebView(authUrl);
    }	   
}
