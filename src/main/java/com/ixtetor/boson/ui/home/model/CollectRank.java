package com.ixtetor.boson.ui.home.model;

/**
 * The collection ranking: the same payload as the sales ranking, so CollectRank.Rank is
 * SellRank.Rank.
 */
public class CollectRank extends SellRank {
}
