/*
 * Sends the app id, channel, app code and this installation's UUID to the backend. On a successful
 * answer it stores the id the backend returns under the "app_coid" preference. The call is
 * asynchronous and returns nothing to the caller.
 */
package com.wellano.Klotski.base;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqDevice;
import com.zsxf.framework.request.RequestDevice;

import okhttp3.Call;

/**
 * Registers this device with the backend; the id it answers is kept under "app_coid".
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    public static void addDevice(Context context) {
        ReqDevice req = new ReqDevice();
        req.setAppId("Klotski");
        // Falls back to "Umeng" when no channel has been stored.
        req.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "Umeng"));
        req.setAppCode("1.1.0");
        // The UUID that DeviceUuidFactory makes once per installation, as a string.
        req.setDeviceNo(String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid()));
        RequestDevice.addDevice(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a log line is written, and any stored "app_coid" is kept.
                Log.e(TAG, "addDevice ERROR:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                String result = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(result)) {
                    // The answer's data is the id the backend gave this device.
                    JsonObject answer = JsonParser.parseString(result).getAsJsonObject();
                    JsonElement data = answer.get("data");
                    // Only a non-empty primitive is stored; a missing, JSON-null or object data
                    // field leaves the old value in place.
                    if (data != null && data.isJsonPrimitive() && EmptyUtils.isNotEmpty(data.getAsString())) {
                        SPUtils.getInstance().put("app_coid", data.getAsString());
                    }
                }
            }
        });
    }
}
