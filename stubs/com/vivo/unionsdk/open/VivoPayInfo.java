// Stand-in for vivo's union SDK (sign-in and billing are not rebuilt): what one payment asks for.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String text;

    public VivoPayInfo(String productName, String productDesc, String productPrice, String accessKey,
                       String appId, String orderNumber, String openId) {
        text = "productName=" + productName + ", productDesc=" + productDesc + ", productPrice=" + productPrice
                + ", accessKey=" + accessKey + ", appId=" + appId + ", orderNumber=" + orderNumber + ", openId=" + openId;
    }

    @Override
    public String toString() {
        return text;
    }
}
