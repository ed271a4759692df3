package com.ixtetor.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.R;

/**
 * Tab 4 of MainActivity (我的): hosts the "me" screen, UserInfoFragment, and hands it the results
 * that MainActivity forwards (tasks 201, photos 1731/1732/1734).
 */
public class UserFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, new UserInfoFragment()).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment child = getChildFragmentManager().findFragmentById(R.id.fl_container);
        if (child != null) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }
}
