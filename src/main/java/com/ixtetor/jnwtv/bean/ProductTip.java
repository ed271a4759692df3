package com.ixtetor.jnwtv.bean;

import java.io.Serializable;

/**
 * One line of the tips shown beside the products.
 */
public class ProductTip implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
