/*
 * Declares an empty class, CreateUpdateAdapter, with no fields or methods.
 */
package com.ixtetor.boson.ui.create.adapter;

public class CreateUpdateAdapter {
}
