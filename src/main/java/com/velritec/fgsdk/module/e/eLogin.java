package com.velritec.fgsdk.module.e;

/**
 * Login types; the ordinal is what the server receives as type.
 */
public enum eLogin {
    VIVO
}
