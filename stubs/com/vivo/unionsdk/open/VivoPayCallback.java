// Stand-in for vivo's union SDK (sign-in and billing are not rebuilt): the pay callback.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String orderNumber, boolean paid, String message);
}
