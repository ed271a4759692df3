/*
 * Callback receiving SUCCESS or FAILED plus a result object from pay requests.
 */
package com.evnelix.kr.ui.contorl;

public interface KRPayRequestListener {
	
    int SUCCESS = 0x01;
    int FAILED = 0x02;

    void onRequestResult(int result, Object content);

}
