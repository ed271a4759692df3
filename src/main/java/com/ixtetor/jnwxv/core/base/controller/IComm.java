package com.ixtetor.jnwxv.core.base.controller;

/**
 * 公共部分
 */

public interface IComm {
}
