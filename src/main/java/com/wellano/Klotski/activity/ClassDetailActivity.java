/*
 * Shows one video in a DKPlayer VideoView under its cover, title and view count, and lists the
 * other videos of the same lesson below it. onCreate reads the Intent extras into paramsBean,
 * binds the views, and loads the passed video into the player without starting it. It then asks
 * the server for the lesson's videos by sourceItemId. When they arrive, the first one replaces the
 * passed video, again unstarted, and a tap on a list item swaps in that video and starts it. The
 * cover, its container and the play button hide once playback starts, and this class never shows
 * them again.
 */
package com.wellano.Klotski.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wellano.Klotski.R;
import com.wellano.Klotski.adapter.ClassVideoDataAdapter;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 课程详情页: the passed video under its cover, and the lesson's videos below it.
 */
public class ClassDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ClassDetailActivity";

    private VideoView dkPlayer;

    private Context context;
    private Activity activity;
    private ImageView ivBack;
    private View mybar;

    private ImageView currVideoImg;
    /**
     * Filled by initParams and read by initData and initOther, so initParams has to run first in
     * onCreate.
     */
    private IntentParamsBean paramsBean = new IntentParamsBean();
    private RelativeLayout videoContainer;// 背景
    private ImageView icPlayBtn;// 开始按钮
    private TextView currVideoTitle;// 标题
    private TextView currVideoViews;    // 次数观看
    /**
     * Only read, never changed here: every request asks for page 1 of 100 items, so a lesson with
     * more videos lists only its first 100.
     */
    private int pageIndex = 1;
    private int pageSize = 100;

    private RecyclerView classVideo_view;
    private ClassVideoDataAdapter classVideoAdapter;

    /**
     * Handed to the adapter when it is built; updateVideoInfo and the click bounds check read
     * items from it by position.
     */
    private List<VideoInfoBean> classVideo_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_detail);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);

        // The order matters: initView sets context and activity, which initOther needs for the
        // layout manager and adapter, and initData needs both paramsBean and the bound views.
        initParams();
        initView();
        initData();
        initOther();
    }

    /**
     * The lesson's videos, asked for by the lesson's item id, in a text list.
     */
    private void initOther() {
        classVideo_view = findViewById(R.id.class_video_list);
        // The request goes out before the adapter below is built; its answer comes back through a
        // callback that uses classVideoAdapter.
        getVideoList(paramsBean.getSourceItemId());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        classVideoAdapter = new ClassVideoDataAdapter(activity, classVideo_list);
        classVideo_view.setLayoutManager(layoutManager);
        classVideo_view.setAdapter(classVideoAdapter);
        // The list takes no focus and does no nested scrolling of its own.
        classVideo_view.setFocusable(false);
        classVideo_view.setNestedScrollingEnabled(false);
        classVideoAdapter.setOnItemClickListener(position -> {
            try {
                // Positions outside the list are dropped here, and updateVideoInfo checks them
                // again.
                if (position < 0 || position >= classVideo_list.size()) {
                    return;
                }
                updateVideoInfo(position, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Missing extras stay null in paramsBean.
     */
    private void initParams() {
        // 获取到Intent附加数据
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        // The "sourceId" extra is kept as the item description, not as an id.
        String sourceItemDesc = getIntent().getStringExtra("sourceId");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setSourceItemDesc(sourceItemDesc);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemId(sourceItemId);
        Log.d(TAG, "paramsBean =" + new Gson().toJson(paramsBean));
    }

    /**
     * 初始化控件
     */
    private void initView() {
        context = this;
        activity = this;
        ivBack = findViewById(R.id.iv_back);
        mybar = findViewById(R.id.my_topbar);

        dkPlayer = findViewById(R.id.dk_player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);
    }

    private void initData() {
        ivBack.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(mybar, this);
        // Cover, title and count come from the extras; the player gets the URL but is not started,
        // so the cover stays on top until a tap.
        Glide.with(this).load(paramsBean.getCoverImage()).into(currVideoImg);
        currVideoTitle.setText(paramsBean.getSourceTitle());
        // An empty or missing count shows "999+次观看"; a count of "12" shows "12次观看".
        if (TextUtils.isEmpty(paramsBean.getSourceViews())) {
            currVideoViews.setText("999+次观看");
        } else {
            currVideoViews.setText(paramsBean.getSourceViews() + "次观看");
        }
        dkPlayer.setUrl(paramsBean.getSourceUrl());
        // The player is set not to take audio focus.
        dkPlayer.setEnableAudioFocus(false);
        //创建视频控制器
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller);
    }

    /**
     * Swaps the player to the list item at position; with startPlaying true it starts playing at
     * once.
     */
    public void updateVideoInfo(int position, boolean startPlaying) {
        // A negative position returns at once with nothing changed.
        if (position < 0) return;
        try {
            // A position past the end also returns: with 3 items, position 3 gives 2 < 3 and
            // nothing changes.
            if (classVideo_list == null || classVideo_list.size() - 1 < position) return;

            VideoInfoBean videoBean = classVideo_list.get(position);
            // Cover, title and count are swapped first, using the same "999+" fallback as initData
            // but reading the item's upVote.
            Glide.with(this).load(videoBean.getCoverImage()).into(currVideoImg);
            currVideoTitle.setText(videoBean.getTitle());
            if (TextUtils.isEmpty(videoBean.getUpVote())) {
                currVideoViews.setText("999+次观看");
            } else {
                currVideoViews.setText(videoBean.getUpVote() + "次观看");
            }
            // Releasing first stops and frees the current video, so the new URL and controller
            // start on a fresh player.
            dkPlayer.release();
            Log.d(TAG, "dkPlayer url = " + videoBean.getLink());
            dkPlayer.setUrl(videoBean.getLink());
            //创建视频控制器
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(videoBean.getTitle(), false);
            dkPlayer.setVideoController(controller);//设置控制器
            // With startPlaying false, as after the list loads, the new cover stays visible and
            // the video waits for a tap on the cover or the play button.
            if (startPlaying) {
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
            }
        } catch (Exception e) {
            // A failure here leaves the screen as far as it got, with the stack trace printed.
            e.printStackTrace();
        }
    }

    /**
     * 网络视频获取: the videos of one lesson, by its item id as the category.
     */
    public void getVideoList(String categoryId) {
        try {
            // Asks for the lesson's videos as a category: page 1 of 100, order "1", app id
            // "Klotski", app code "1.1.0", plus the channel number stored under "app_channel_no".
            ReqVideoBean videoBean = new ReqVideoBean();
            videoBean.setCategoryId(categoryId);
            videoBean.setPageSize(String.valueOf(pageSize));
            videoBean.setPageIndex(String.valueOf(pageIndex));
            videoBean.setAppCode("1.1.0");
            videoBean.setOrderBy("1");
            videoBean.setAppId("Klotski");
            videoBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", ""));
            RequestGetVideo.getData(videoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error is only logged; the list stays empty and the passed video
                    // stays in the player.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    // The raw answer is unwrapped by ResponseBaseUtils before the success check
                    // and the parsing.
                    String resTemp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resTemp)) {
                        Gson gson = new Gson();
                        RespVideoBean respBean =
                                gson.fromJson(resTemp, RespVideoBean.class);
                        // With no rows, the list and the player are left as they were.
                        if (respBean.getRows() != null) {
                            classVideoAdapter.updateData(respBean.getRows());
                            // The adapter marks its selected item only while this is on; it starts
                            // on the first item, shown here unstarted, and follows the taps.
                            classVideoAdapter.updateStatus(true);
                            updateVideoInfo(0, false);
                        }
                    }
                }
            });

        } catch (Exception e) {
            // A failure while building or sending the request is only logged.
            Log.e(TAG, "h返回:" + e);
        }

    }

    @Override
    public void onClick(View v) {
        // Both the cover container and the play button start whatever video updateVideoInfo or
        // initData last loaded.
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaves the same way as the back key, through the exit transition.
                supportFinishAfterTransition();
                break;
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves through the shared-element exit transition, the same path as the back icon,
        // without calling super.
        supportFinishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground.
        dkPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pauses here too, so the screen comes back with the player paused.
        dkPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player once the screen is destroyed.
        dkPlayer.release();
    }
}
