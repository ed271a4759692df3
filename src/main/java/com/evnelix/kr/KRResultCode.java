/*
 * Result codes passed to IKRPayListener: 200 success, 400 failure, 401 cancel.
 */
package com.evnelix.kr;

public class KRResultCode {
    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_FAIELD = 400;
    public static final int RESULT_CANCEL = 401;
}
