/*
 * Holds the app id used for Vivo SDK initialisation and for every payment request.
 */
package com.raldania.xxsf.vivo.comm;

public class VivoConfig {
    public static final String APPID = "YOUR_VIVO_APP_ID";
}
