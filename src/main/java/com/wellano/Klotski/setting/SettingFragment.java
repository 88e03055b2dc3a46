/*
 * Shows the settings text: the layout is inflated, and SettingViewModel's text is observed into
 * text_setting for as long as the view lives.
 */
package com.wellano.Klotski.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.wellano.Klotski.R;

/**
 * The settings page hosted by SettingActivity: shows SettingViewModel's text.
 */
public class SettingFragment extends Fragment {

    public static SettingFragment getInstance() {
        // Returns a new instance on every call; nothing is shared.
        return new SettingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        TextView textView = view.findViewById(R.id.text_setting);
        SettingViewModel settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Bound to the view lifecycle, so text updates stop when the view is destroyed.
        settingViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        return view;
    }
}
