/*
 * Interface that adds no members to the Vivo SDK's account callback.
 */
package com.raldania.xxsf.vivo.impl;

import com.vivo.unionsdk.open.VivoAccountCallback;

public interface VivoLoginCallback extends VivoAccountCallback {
}
