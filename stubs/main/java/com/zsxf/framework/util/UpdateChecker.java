// Stand-in for the maker's client framework (com.zsxf.framework): asks the backend for the newest version and offers it only when it is newer.
package com.zsxf.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVersion;
import com.zsxf.framework.bean.resp.RespVersionBean;
import com.zsxf.framework.request.RequestVersion;

import okhttp3.Call;

public class UpdateChecker {
    private static final String TAG = "UpdateChecker";
    private final Context context;
    private final ReqVersion req;

    private UpdateChecker(Context context, ReqVersion req) {
        this.context = context;
        this.req = req;
    }

    public static UpdateChecker getInstance(Context context, ReqVersion req) {
        return new UpdateChecker(context, req);
    }

    public void checkForUpdates() {
        RequestVersion.getData(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "check failed: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    RespVersionBean bean = new Gson().fromJson(response, RespVersionBean.class);
                    if (bean == null || !"0".equals(bean.getCode()) || bean.getData() == null) {
                        return;
                    }
                    RespVersionBean.VersionInfo info = bean.getData();
                    if (compareVersions(info.getVersionName(), req.getAppCode()) > 0) {
                        showUpdateDialog(info);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "bad answer: " + e.getMessage());
                }
            }
        });
    }

    private void showUpdateDialog(RespVersionBean.VersionInfo info) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        String message = info.getUpdateDesc() == null ? "" : info.getUpdateDesc();
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getVersionName())
                .setMessage(message)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (info.getDownloadUrl() != null && !info.getDownloadUrl().isEmpty()) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
                        } catch (Exception e) {
                            Log.d(TAG, "no browser: " + e.getMessage());
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * Compares dotted version numbers part by part ("1.10.0" is newer than "1.9"); a missing part
     * counts as 0 and a part that is not a number as 0.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toInt(pa[i]) : 0;
            int y = i < pb.length ? toInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
