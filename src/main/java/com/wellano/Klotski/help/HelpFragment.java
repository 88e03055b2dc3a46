/*
 * Shows the help page. The layout is inflated, ButterKnife.bind fills the TextView fields, and
 * HelpViewModel's text is observed into tv for as long as the view lives. onDestroyView releases
 * the binding.
 */
package com.wellano.Klotski.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.wellano.Klotski.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The help: the six generals with what each is on the board, and HelpViewModel's text. The fields
 * are set by HelpFragment_ViewBinding through ButterKnife.bind.
 */
public class HelpFragment extends Fragment {

    TextView tv_cc;
    TextView tv_gy;
    TextView tv_zf;
    TextView tv_zy;
    TextView tv_mc;
    TextView tv_hz;
    TextView tv_ccjs;
    TextView tv_gyjs;
    TextView tv_zfjs;
    TextView tv_zyjs;
    TextView tv_mcjs;
    TextView tv_hzjs;
    TextView tv;

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // The binding must come before the observer below, because the observer writes to tv,
        // which is filled only by the binding.
        unbinder = ButterKnife.bind(this, view);
        HelpViewModel helpViewModel = new ViewModelProvider(this).get(HelpViewModel.class);
        // Tied to the view's lifecycle, so updates stop when the view is destroyed even if the
        // fragment stays.
        helpViewModel.getText().observe(getViewLifecycleOwner(), text -> tv.setText(text));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Run after the view is gone, so the bound fields no longer point at its widgets.
        unbinder.unbind();
    }
}
