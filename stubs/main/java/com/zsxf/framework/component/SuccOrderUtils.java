// Stand-in for the maker's client framework (com.zsxf.framework): fills a ViewFlipper with recent paid orders from the backend.
package com.zsxf.framework.component;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.request.RequestBase;

import okhttp3.Call;

public class SuccOrderUtils {
    private static final String TAG = "SuccOrderUtils";

    /**
     * Asks for the recent paid orders (page and size as the request carries them), adds one line
     * per order to the flipper and shows it; with no orders the flipper is left as it is (GONE).
     */
    public static void getSuccOrderList(ReqOrderBean req, Context context, ViewFlipper flipper) {
        RequestBase.post("/order/succ/list", req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "order list failed: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JsonObject body = new Gson().fromJson(response, JsonObject.class);
                    if (body == null || !body.has("code") || !"0".equals(body.get("code").getAsString())
                            || !body.has("rows") || !body.get("rows").isJsonArray()) {
                        return;
                    }
                    JsonArray rows = body.getAsJsonArray("rows");
                    if (rows.size() == 0) {
                        return;
                    }
                    flipper.removeAllViews();
                    for (JsonElement row : rows) {
                        JsonObject order = row.getAsJsonObject();
                        TextView line = new TextView(context);
                        line.setText(text(order, "userName") + " " + text(order, "payTime") + " 开通了" + text(order, "productName"));
                        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        line.setTextColor(Color.parseColor("#666666"));
                        line.setGravity(Gravity.CENTER_VERTICAL);
                        line.setSingleLine(true);
                        flipper.addView(line);
                    }
                    flipper.setVisibility(View.VISIBLE);
                    if (rows.size() > 1) {
                        flipper.setFlipInterval(3000);
                        flipper.startFlipping();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "bad answer: " + e.getMessage());
                }
            }
        });
    }

    private static String text(JsonObject order, String name) {
        return order.has(name) && !order.get(name).isJsonNull() ? order.get(name).getAsString() : "";
    }
}
