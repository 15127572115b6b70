package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The plug-in DCloud's host loads (zhifubao/ElitetycPluginTest): what a page calling openAuthScheme gets back. */
public class PluginTest extends AppTest {

    @Test
    public void aPageCallingOpenAuthSchemeGetsAlipaysAnswerThroughItsCallback() {
        // 4001: Alipay is not installed here
        assertEquals("plus.bridge.callbackFromNative(\"plugin1\", {status:1, message:\"4001\", keepCallback:false});",
                Plugin.callOpenAuthScheme());
    }
}
