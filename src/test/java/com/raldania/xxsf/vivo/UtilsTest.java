/*
 * Pins the output of three helpers with worked values.
 */
package com.raldania.xxsf.vivo;

import static org.junit.Assert.assertEquals;

import com.raldania.xxsf.vivo.utils.LibUnitTranUtils;
import com.velritec.fgsdk.utils.LibMD5Utils;
import com.velritec.fgsdk.utils.LibSysUtils;

import org.json.JSONObject;
import org.junit.Test;

public class UtilsTest {

    @Test
    public void signStringSortsTheKeysAndHashesToLowerHex() throws Exception {
        JSONObject params = new JSONObject().put("type", 0).put("sdkappid", "10001").put("authtoken", "t");
        // Keys come out in alphabetical order as key=value pairs joined by &; the test server
        // signs with the MD5 of this string plus &key= and its key.
        assertEquals("authtoken=t&sdkappid=10001&type=0", LibMD5Utils.buildSignStr(params));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", LibMD5Utils.getMD5("abc"));
    }

    @Test
    public void formatStringFillsThePlacesInOrder() {
        // Places are one-based: {1} takes the first argument, 1, and {2} the second, "2".
        assertEquals("a-2-b-1", LibSysUtils.FormatString("a-{2}-b-{1}", 1, "2"));
    }

    @Test
    public void yuan2fen() {
        assertEquals("1250.0", LibUnitTranUtils.yuan2fen("12.5"));
    }
}
