package com.ixtetor.boson.ui.home.model;

/**
 * A banner of the find page: the same fields as the home page's banner.
 */
public class Banner extends com.ixtetor.bean.Banner {
}
