/*
 * Red-packet amounts; cashAmt is boxed, so it stays null when absent.
 */
package com.ixtetor.bean;

import java.io.Serializable;

public class OpenRedPacket implements Serializable {

  public String redPacketCashAmt;
  public Integer cashAmt;//分享金赚取，>0
}
