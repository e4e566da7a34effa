/*
 * Names the retcode values from the token-check server; MainActivity acts only on SUCCESS and
 * AUTHTOKEN_OVERDUE.
 */
package com.raldania.xxsf.vivo.comm;

public class VivoLoginRetCode {
    public static final int SUCCESS = 0;
    public static final int SERVER_ERROR = 10000;
    public static final int REQUEST_PARAMS_ERROR = 20000;
    public static final int AUTHTOKEN_OVERDUE = 20001;
}
