/*
 * Single-method contract exposing the id by which implementations are deduplicated.
 */
package com.ixtetor.boson.Bean.jnw;

/**
 * 去重的接口请求体
 */

public interface RemoveRepeatData {
    String getRemoveRepeatId();
}
