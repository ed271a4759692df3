/*
 * View side of the papa list: supplies the request ids and receives the adapter to display.
 */
package com.ixtetor.jnwtv.papa.view;

import com.ixtetor.jnwtv.papa.BaseView;
import com.ixtetor.jnwtv.papa.PapaAdapter;

public interface PapaView extends BaseView{
    String[] getArgs();

    void setupRecyclerViewWithAdapter(PapaAdapter adapter);
}
