package com.ixtetor.boson.ui.my.model;

import java.util.List;

/**
 * One page of the coin bill (uc/coinchglist). chgAmt is in fen; tradeState is a state code.
 */
public class WithdrawRecord {
    private int pageSize;
    private int currentSize;
    private List<Record> coinAppList;

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public List<Record> getCoinAppList() {
        return coinAppList;
    }

    public static class Record {
        private String chgAmt;
        private String createDt;
        private String tradeDesc;
        private String tradeState;

        public String getChgAmt() {
            return chgAmt;
        }

        public String getCreateDt() {
            return createDt;
        }

        public String getTradeDesc() {
            return tradeDesc;
        }

        public String getTradeState() {
            return tradeState;
        }
    }
}
