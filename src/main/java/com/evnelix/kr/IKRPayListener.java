package com.evnelix.kr;

/**
 * Receives the outcome of a payment started through KRPlatorms.
 */
public interface IKRPayListener {
    /**
     * 支付结果回调
     *
     * @param result 结果码{@link KRResultCode}
     */
    void onPayResult(int result);
}
