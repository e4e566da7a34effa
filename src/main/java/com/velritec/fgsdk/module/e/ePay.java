package com.velritec.fgsdk.module.e;

/**
 * Pay channels; the ordinal is what the server receives as type.
 */
public enum ePay {
    VIVOPAY
}
