package com.ixtetor.boson.ui.home.model;

/**
 * All entries of one find-page module (homepage/modulebusimore): a module with its busiList.
 */
public class FindModuleMore extends Find {
}
