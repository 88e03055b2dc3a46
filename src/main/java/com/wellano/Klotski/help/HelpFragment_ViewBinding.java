/*
 * Attaches the help screen's text views to a HelpFragment and detaches them again, following the
 * ButterKnife Unbinder pattern. The constructor looks up thirteen TextViews by resource id in the
 * source view and stores each in a field of the target. Six of them pair with six matching
 * *_detail views, and one holds the general help text. unbind drops the target reference and nulls
 * the same fields, so the fragment keeps no views afterwards. Each binding can be unbound only
 * once.
 */
package com.wellano.Klotski.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellano.Klotski.R;

/**
 * 自动生成类
 */
public class HelpFragment_ViewBinding implements Unbinder {
    private HelpFragment target;

    @UiThread
    public HelpFragment_ViewBinding(HelpFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // TextView; the quoted string names the field in that error.
        target.tv_cc = Utils.findRequiredViewAsType(source, R.id.caocao, "field 'tv_cc'", TextView.class);
        target.tv_gy = Utils.findRequiredViewAsType(source, R.id.guanyu, "field 'tv_gy'", TextView.class);
        target.tv_zf = Utils.findRequiredViewAsType(source, R.id.zhangfei, "field 'tv_zf'", TextView.class);
        target.tv_zy = Utils.findRequiredViewAsType(source, R.id.zhaoyun, "field 'tv_zy'", TextView.class);
        target.tv_mc = Utils.findRequiredViewAsType(source, R.id.machao, "field 'tv_mc'", TextView.class);
        target.tv_hz = Utils.findRequiredViewAsType(source, R.id.huangzhong, "field 'tv_hz'", TextView.class);
        target.tv_ccjs = Utils.findRequiredViewAsType(source, R.id.caocao_detail, "field 'tv_ccjs'", TextView.class);
        target.tv_gyjs = Utils.findRequiredViewAsType(source, R.id.guanyu_detail, "field 'tv_gyjs'", TextView.class);
        target.tv_zfjs = Utils.findRequiredViewAsType(source, R.id.zhangfei_detail, "field 'tv_zfjs'", TextView.class);
        target.tv_zyjs = Utils.findRequiredViewAsType(source, R.id.zhaoyun_detail, "field 'tv_zyjs'", TextView.class);
        target.tv_mcjs = Utils.findRequiredViewAsType(source, R.id.machao_detail, "field 'tv_mcjs'", TextView.class);
        target.tv_hzjs = Utils.findRequiredViewAsType(source, R.id.huangzhong_detail, "field 'tv_hzjs'", TextView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.text_help, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpFragment target = this.target;
        // A second unbind call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These lines null exactly the fields the constructor assigned, releasing every bound
        // view.
        target.tv_cc = null;
        target.tv_gy = null;
        target.tv_zf = null;
        target.tv_zy = null;
        target.tv_mc = null;
        target.tv_hz = null;
        target.tv_ccjs = null;
        target.tv_gyjs = null;
        target.tv_zfjs = null;
        target.tv_zyjs = null;
        target.tv_mcjs = null;
        target.tv_hzjs = null;
        target.tv = null;
    }
}
