/*
 * Contract for fetching one page of papa data and for cancelling; results come back through a
 * LoadPapaListener callback.
 */
package com.ixtetor.jnwtv.papa.model;

public interface PapaModel {
    void cancel();

    void loadPapa(String account, String token, String piId, String mId, String pageNow, PapaModelImpl.LoadPapaListener loadPapaListener);
}
