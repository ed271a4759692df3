/*
 * Holds a single private string field named url.
 */
package com.ixtetor.boson.Bean.zrmh;

public class Refunds {
    private String url;
}
