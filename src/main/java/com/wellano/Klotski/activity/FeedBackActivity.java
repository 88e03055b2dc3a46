/*
 * Collects a contact (phone number or email) and a comment, checks them, and posts them as
 * feedback to a server, with errors, progress and results shown through one PromptDialog. A tap on
 * the submit view runs submitFeedBack, which checks the fields in order and queues sendMsg on
 * delayHandler. sendMsg builds a ReqFeedBack and hands it to RequsetFeedBack.addData, whose
 * callback reports the outcome. On a zero result code the fields are cleared and
 * FeedBackResultActivity opens; the other button opens that screen directly without sending
 * anything.
 */
package com.wellano.Klotski.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellano.Klotski.R;
import com.wellano.Klotski.base.DeviceUuidFactory;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.request.RequsetFeedBack;
import com.zsxf.framework.util.ValidUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared by field errors, the loading message and the result messages; it is created in
     * onCreate before initView so every click path can use it.
     */
    private PromptDialog promptDialog;
    private ImageView ivBack;
    private EditText feedbackContact,feedbackComment;
    private TextView feedbackSubmit,feedback_more_btn;
    private Context context;
    private String TAG = "FeedBackActivity";
    /**
     * Built with no looper argument on the thread creating the activity, the main thread, so the
     * queued sendMsg runs there and may touch the views and the dialog.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        // Kept so the Intent built inside the network callback can name the activity, where a bare
        // this would be the callback object.
        context = this;
        initView();
    }

    private void initView(){
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        //联系方式
        feedbackContact = findViewById(R.id.feedback_contact);
        //意见描述
        feedbackComment = findViewById(R.id.feedback_comment);
        feedbackSubmit = findViewById(R.id.feedback_submit);
        feedbackSubmit.setOnClickListener(this);
        feedback_more_btn=findViewById(R.id.feedback_more_btn);
        feedback_more_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three views registered in initView have this listener; any other id falls
        // through to default and does nothing.
        switch (view.getId()){
            case R.id.feedback_more_btn:
                Intent intent = new Intent(this, FeedBackResultActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback_submit:
                submitFeedBack();
                break;
            case R.id.iv_back:
                // The back icon and the system back button both finish through
                // supportFinishAfterTransition, so any shared-element return transition plays
                // before the screen closes.
                supportFinishAfterTransition();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }
    /**
     * 发送信息
     */
    private void submitFeedBack() {
        Log.d("submitFeedBack -- ", "=====");
        // Checks run in a fixed order and stop at the first failure: empty contact, then a contact
        // that is neither phone nor email, then an empty comment. For example, a contact of abc
        // passes the first check but fails the second, and the comment is never looked at.
        if (TextUtils.isEmpty(feedbackContact.getText())) {
            promptDialog.showError("联系方式不能为空");
        }else{
            String contact = feedbackContact.getText().toString();
            // The contact passes if ValidUtils accepts it as either a phone number or an email;
            // failing both is required to reject it.
            if (!ValidUtils.isPhone(contact) && !ValidUtils.isEmail(contact)) {
                promptDialog.showError("请输入正确的联系方式");
            }else{
                if (TextUtils.isEmpty(feedbackComment.getText())) {
                    promptDialog.showError("意见描述不能为空");
                } else {
                    //反馈
                    // The send runs after a 500 ms delay on the main thread. A tap within that
                    // time replaces the queued send, so repeated taps submit the feedback once.
                    delayHandler.removeCallbacksAndMessages(null);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendMsg();
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * The fields are read here, when the queued task runs, not when the button was tapped, so text
     * edited during the delay is what gets sent.
     */
    private void sendMsg(){
        try {
            promptDialog.showLoading("提交中...");
            ReqFeedBack reqFeedBack = new ReqFeedBack();
            reqFeedBack.setApp_id("Klotski");
            reqFeedBack.setPhone_num(feedbackContact.getText().toString());
            reqFeedBack.setFeed_back(feedbackComment.getText().toString());
            reqFeedBack.setImei(String.valueOf(DeviceUuidFactory.getInstance(FeedBackActivity.this).getDeviceUuid()));
            reqFeedBack.setAppId("Klotski");
            reqFeedBack.setToken(ResponseUtils.getUserToken());
            // The channel comes from the SPUtils entry app_channel_no, with a fixed fallback when
            // that entry is missing.
            reqFeedBack.setChannelNumber(SPUtils.getInstance().getString("app_channel_no","Umeng"));
            reqFeedBack.setAppCode("1.1.0");
            // The request is asynchronous; the loading dialog stays up until one of the two
            // callbacks dismisses it.
            RequsetFeedBack.addData(reqFeedBack, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The loading dialog is dismissed first, so the error stays shown.
                    promptDialog.dismiss();
                    promptDialog.showError("反馈失败");
                    Log.e(TAG, "errr:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.e(TAG, "resp : "+response);
                    // Success needs a non-empty body whose JSON has a numeric code of 0; an empty
                    // body or any other code shows the same failure message as a network error.
                    if (!EmptyUtils.isEmpty(response)){
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                        int code = jsonObject.get("code").getAsInt();
                        if (code==0){
                            promptDialog.showSuccess("反馈成功");
                            // The fields are emptied before the result screen opens, so coming
                            // back here shows a blank form.
                            feedbackContact.setText("");
                            feedbackComment.setText("");
                            Intent intent = new Intent(context, FeedBackResultActivity.class);
                            startActivity(intent);
                        }else{
                            promptDialog.showError("反馈失败");
                        }
                    }else{
                        promptDialog.showError("反馈失败");
                    }
                }
            });
        }catch (Exception e){
            // Reached when building or handing off the request throws; the user sees the same
            // failure message as for a server or network failure.
            promptDialog.showError("反馈失败");
        }
    }
}
