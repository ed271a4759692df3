/*
 * Gives every RecyclerView item the same pixel offsets on all four sides, taken from the
 * constructor, with one exception for the item at position 0.
 */
package com.ixtetor.util.luban;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {


    private int topspace,leftspace,rightspace,bottomspace;

    /**
     * Arguments come in left, top, bottom, right order, unlike the field declaration.
     */
    public SpacesItemDecoration(int leftspace, int topspace, int bottomspace, int rightspace) {
        this.leftspace = leftspace;
        this.topspace = topspace;
        this.bottomspace = bottomspace;
        this.rightspace = rightspace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftspace;
        outRect.right = rightspace;
        outRect.bottom = bottomspace;
        outRect.top = topspace;

        // The first item gets a fixed right margin
        if(parent.getChildPosition(view) == 0)
            outRect.right = 20;
    }
}
