/*
 * Settings screen that sets its layout and styles the status and navigation bars, then wires the
 * back button to close the activity and hosts SettingFragment in the container view.
 */
package com.wellano.Klotski.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.system.StatusBarUtil;

public class SettingActivity extends AppCompatActivity {

    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtil.setNavbarColor(this);
        // 状态栏透明和间距处理
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_FFFFFF)
                .autoDarkModeEnable(true)
                .init();
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);


        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // supportFinishAfterTransition closes the activity and reverses any shared-element
                // transition it entered with.
                supportFinishAfterTransition();
            }
        });

        // The fragment is added only on a fresh start because after recreation the fragment
        // manager restores the old fragment, and adding it again would create a duplicate;
        // commitNow applies the replace before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SettingFragment.getInstance())
                    .commitNow();
        }
    }
}
