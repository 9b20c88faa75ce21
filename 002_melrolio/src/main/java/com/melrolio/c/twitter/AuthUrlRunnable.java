/*
 * Posted by the auth thread, it stores the request token in LoginManager.oauthRequest and then
 * opens the authorization URL in the login web view.
 */
package com.melrolio.c.twitter;

import twitter4j.auth.RequestToken;

class AuthUrlRunnable implements Runnable {
	
	private final RequestToken authSession;
	private final String authUrl;
	
	AuthUrlRunnable(final RequestToken authSession, final String authUrl) {
		this.authSession = authSession;
		this.authUrl = authUrl;
	}
	public void run() {
       	LoginManager.oauthRequest = authSession;
       	
       	LoginManager.startAuthWebView(authUrl);
    }	   
}
