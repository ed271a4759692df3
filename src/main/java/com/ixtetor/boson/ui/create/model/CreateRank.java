package com.ixtetor.boson.ui.create.model;

/**
 * The fan/rankmore page of a fan-fiction ranking, handed to the ranking views; nothing reads its
 * fields yet.
 */
public class CreateRank {
}
