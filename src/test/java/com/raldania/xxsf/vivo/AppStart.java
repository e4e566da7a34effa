package com.raldania.xxsf.vivo;

import org.junit.Test;

/**
 * The app's start: the FG stand-in server, then the app as Android starts it, with the permissions
 * granted; prints the page that the game's web view loaded once the sign-in went through.
 */
public class AppStart extends AppCase {

    @Test
    public void startTheApp() {
        startSignedIn();
        System.out.println("Game page: " + loadedUrl());
    }
}
