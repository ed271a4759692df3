/*
 * Adds nothing; all of its behavior comes from WXResultActivity.
 */
package com.welbeno.zrmh.kr.wxapi;

import com.evnelix.kr.thirdpay.wxpay.WXResultActivity;

public class WXPayEntryActivity extends WXResultActivity {



}
