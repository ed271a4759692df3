/*
 * Binds the rank screen's toolbar title, toolbar, list and pull-to-refresh container from the view
 * tree into the activity's fields, and clears them again on unbind. Each lookup goes through
 * findRequiredView, so a missing id fails binding with a message naming the field, and castView
 * checks the view against the field's type.
 */
package com.ixtetor.boson.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtetor.R;

public class WeekGiftRankActivity$$ViewBinder<T extends WeekGiftRankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder , final T target , Object source) {
        View view;
        view = finder.findRequiredView(source , R.id.tv_toolbar_title , "field 'tvToolbarTitle'");
        target.tvToolbarTitle = finder.castView(view , R.id.tv_toolbar_title , "field 'tvToolbarTitle'");
        view = finder.findRequiredView(source , R.id.mToolbar , "field 'mToolbar'");
        target.mToolbar = finder.castView(view , R.id.mToolbar , "field 'mToolbar'");
        view = finder.findRequiredView(source , R.id.mRecyclerView , "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view , R.id.mRecyclerView , "field 'mRecyclerView'");
        view = finder.findRequiredView(source , R.id.ptr_frame_layout , "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view , R.id.ptr_frame_layout , "field 'ptrFrameLayout'");
    }
    @Override
    public void unbind(T target) {
        // Nulls the same four fields that bind set, so the activity stops holding those views.
        target.tvToolbarTitle = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.ptrFrameLayout = null;
    }
}
