/*
 * Sets up an otherwise empty screen from fragment_dried. On creation it colors the navigation bar,
 * makes the status bar transparent on the host activity, and passes the top bar to
 * StatusBarUtil.setMyBarHeight.
 */
package com.wellano.Klotski.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;

public class DriedFragment extends Fragment {
    private String TAG = "DriedFragment";
    private RecyclerView game_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dried,null);
        StatusBarUtil.setNavbarColor(getActivity());
        // The transparent status bar lets content draw under it; setMyBarHeight in initView is
        // applied to the top bar after this.
        StatusBarUtil.setStatusBar(getActivity(),R.color.color_00000000);
        initView(view);
        return view;
    }

    private void initView(View view) {
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar),getContext());
    }
}
