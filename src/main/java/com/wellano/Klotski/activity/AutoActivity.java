/*
 * Shows the activity_auto layout under a white status bar and closes when its back icon is tapped;
 * onCreate sets the layout, bar colours and top bar, and onClick handles only the back icon.
 */
package com.wellano.Klotski.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;

/**
 * 自动续费协议: the local agreement page, shown while no renewal agreement address is stored.
 */
public class AutoActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishes with the return transition if the screen was opened with one.
                supportFinishAfterTransition();
                break;
            default:
                break;
        }
    }
}
