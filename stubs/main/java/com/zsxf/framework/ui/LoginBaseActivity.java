// Stand-in for the maker's client framework (com.zsxf.framework): the sign-in page, an account field and a button that log in through RequestLogin.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import okhttp3.Call;

/**
 * Extras read: "myAppId" (app id sent with the login), "channelNo", "resultKey" (the name of the
 * result extra that carries the token). On success the result is RESULT_OK with the token; back
 * gives RESULT_CANCELED and no token.
 */
public class LoginBaseActivity extends AppCompatActivity {

    private EditText accountView;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("账号登录");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.BLACK);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        accountView = new EditText(this);
        accountView.setHint("请输入账号");
        accountView.setSingleLine(true);
        root.addView(accountView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(v -> login());
        root.addView(loginButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void login() {
        ReqLoginBean req = new ReqLoginBean();
        req.setAppId(getIntent().getStringExtra("myAppId"));
        req.setChannelNo(getIntent().getStringExtra("channelNo"));
        req.setAccountType("1");
        req.setLoginAccount(accountView.getText().toString().trim());
        loginButton.setEnabled(false);
        RequestLogin.login(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loginButton.setEnabled(true);
                Toast.makeText(LoginBaseActivity.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                loginButton.setEnabled(true);
                RespLoginBean bean = null;
                try {
                    bean = new Gson().fromJson(response, RespLoginBean.class);
                } catch (Exception ignored) {
                }
                if (bean != null && "0".equals(bean.getCode()) && !TextUtils.isEmpty(bean.getData())) {
                    String resultKey = getIntent().getStringExtra("resultKey");
                    Intent result = new Intent();
                    result.putExtra(resultKey == null ? "resultKey" : resultKey, bean.getData());
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    String msg = bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "登录失败";
                    Toast.makeText(LoginBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
