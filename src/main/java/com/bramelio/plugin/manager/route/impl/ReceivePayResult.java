package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams response);
}
