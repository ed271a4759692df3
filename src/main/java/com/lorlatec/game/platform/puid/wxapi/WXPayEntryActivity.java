/*
 * Exposes WXResultActivity's behaviour under this package, unchanged.
 */
package com.lorlatec.game.platform.puid.wxapi;

import com.evnelix.kr.thirdpay.wxpay.WXResultActivity;

public class WXPayEntryActivity extends WXResultActivity{
}
