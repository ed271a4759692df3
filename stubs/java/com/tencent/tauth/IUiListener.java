// Stand-in for the Tencent QQ open SDK (not served by any registry): the listener that a QQ
// sign-in, user-info or share request answers through.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
