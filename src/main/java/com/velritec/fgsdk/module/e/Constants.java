package com.velritec.fgsdk.module.e;

public class Constants {
    /**
     * The FG server. The system property fg.domain_url points it elsewhere.
     */
    public static final String DOMAIN_URL = System.getProperty("fg.domain_url", "http://localhost:18080");
}
