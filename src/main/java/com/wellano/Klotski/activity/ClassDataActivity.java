/*
 * Runs a video detail screen: a DKPlayer VideoView plays the video described by the Intent extras,
 * and a two-column grid below lists videos from category "1648". onCreate runs initParams, which
 * copies the extras into paramsBean; then initView, which binds views; then initData, which shows
 * the cover, title and view count and sets the player URL; then initOther, which builds the grid
 * and requests the list. When the list arrives and a "pos" extra was given, that item is loaded
 * without playing. Tapping an item, the cover or the play icon starts playback, but index 2 and
 * above opens RechargeActivity while the pay flag is on and the user is not VIP. The player is
 * paused in onPause and onResume and released in onDestroy.
 */
package com.wellano.Klotski.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.wellano.Klotski.R;
import com.wellano.Klotski.adapter.OtherClass11DataAdapter;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.config.InitAdConfig;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

/**
 * 二级页分类页面
 */
public class ClassDataActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ClassDetailActivity";

    private VideoView dkPlayer;

    private Context context;
    private Activity activity;
    private ImageView ivBack;
    private View mybar;
    private StandardVideoController controller;

    private boolean isPlayer = true;
    private ImageView currVideoImg;
    private IntentParamsBean paramsBean = new IntentParamsBean();
    private RelativeLayout videoContainer;// 背景
    private ImageView icPlayBtn;// 开始按钮
    private TextView currVideoTitle;// 标题
    private PromptDialog promptDialog;
    private TextView currVideoViews;    // 次数观看
    /**
     * Stays -1 until updateVideoInfo selects a list item. The pay check in onClick tests for
     * values above 1, so the Intent's own video, at -1, always plays.
     */
    private int currentPosition = -1;// 当前播放位置

    private Map<String, String> playFlagMap = new HashMap<>();
    private int pageIndex = 1;
    /**
     * The list request asks for page pageIndex with up to pageSize items, so one call fetches at
     * most 100 videos.
     */
    private int pageSize = 100;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;
    private int pos = 0;
    private int collect_pos =0;
    private boolean isCollect = false;
    /**
     * Read from the "pos" extra; -1 means none was given, and no list item is loaded when the data
     * arrives.
     */
    private int class_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_data);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);

        promptDialog = new PromptDialog(this);
        initParams();
        initView();
        initData();
        initOther();
        playFlagMap.put("video_0", "1");
    }
    /**
     * Depends on context and activity, which initView sets, so it must run after initView.
     */
    private void initOther() {
        classTwo_view = findViewById(R.id.classTwo_views);
        // The request starts before the adapter exists. Its response callback later calls
        // classTwoAdapter.updateData, so it relies on the adapter created below being set by the
        // time the reply is handled.
        getVideoList("1648");
        GridLayoutManager layoutManager =
                new GridLayoutManager(context,2);
        // updateVideoInfo and the click listener read classTwo_list. They only see loaded rows if
        // the adapter's updateData fills this same list.
        classTwoAdapter = new OtherClass11DataAdapter(activity, classTwo_list);
        classTwo_view.setLayoutManager(layoutManager);
        classTwo_view.setAdapter(classTwoAdapter);
        classTwo_view.setFocusable(false);
        // With nested scrolling off, the grid scrolls together with its parent layout instead of
        // on its own.
        classTwo_view.setNestedScrollingEnabled(false);
        classTwoAdapter.setOnItemClickListener(position -> {
            try {
                // Ignores taps whose position is outside the current list.
                if(position<0|| position >= classTwo_list.size()){

                    return;
                }
                // Items 0 and 1 are always free. For example, tapping item 2 with the pay flag on
                // and a non-VIP user opens RechargeActivity instead of playing.
                if (position > 1 && InitAdConfig.isOpenPayFlag()&&!ResponseUtils.isVipUser()) {
                    Intent intentVip = new Intent(activity, RechargeActivity.class);
                    startActivity(intentVip);
                    return;
                }
                // Passing true hides the cover overlay and starts playback at once.
                updateVideoInfo(position,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    private void initParams() {
        // 获取到Intent附加数据
        String fromType = getIntent().getStringExtra("fromType");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        // The "sourceId" extra is stored as the item description; any missing extra is left as
        // null in paramsBean.
        String sourceItemDesc = getIntent().getStringExtra("sourceId");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemName = getIntent().getStringExtra("sourceItemName");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");
        // Defaults to -1 when the caller passes no "pos" extra.
        class_pos = getIntent().getIntExtra("pos", -1);
        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setSourceItemDesc(sourceItemDesc);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemName(sourceItemName);
        paramsBean.setSourceItemId(sourceItemId);
        Log.d(TAG, "paramsBean =" + new Gson().toJson(paramsBean));
    }
    private RecyclerView classTwo_view;
    private OtherClass11DataAdapter classTwoAdapter;

    private List<VideoInfoBean> classTwo_list = new ArrayList<>();

    /**
     * 初始化控件
     */
    private void initView() {
        // Both fields point at this activity and are used later for the adapter, layout manager
        // and RechargeActivity intents.
        context = this;
        activity = this;
        ivBack = findViewById(R.id.iv_back);
        mybar = findViewById(R.id.my_topbar);

        dkPlayer = findViewById(R.id.dk_player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);

        videoContainer = findViewById(R.id.video_detail_container);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);
    }

    /**
     * Fills the header from paramsBean before any list data exists, so the Intent's video can play
     * even if the list request fails.
     */
    private void initData() {
        //创建视频控制器
        controller = new StandardVideoController(this);
        ivBack.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(mybar, this);
        Glide.with(this).load(paramsBean.getCoverImage()).into(currVideoImg);
        currVideoTitle.setText(paramsBean.getSourceTitle());
        currVideoViews.setText(paramsBean.getSourceViews()+"次观看");
        dkPlayer.setUrl(paramsBean.getSourceUrl());
        dkPlayer.setEnableAudioFocus(false);
        // The player gets this local controller, not the one stored in the controller field two
        // statements above.
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller);
        Log.d(TAG, "paramsBean------------>: "+paramsBean.toString());
    }

    /**
     * Swaps the player to the list item at position. With startPlaying false it only prepares the
     * cover, title and URL, so the cover stays visible until the user taps play.
     */
    public void updateVideoInfo(int position,boolean startPlaying) {
        // Negative positions, including class_pos left at -1, return without changing anything.
        if (position < 0) return;
        try {
            // Also rejects positions past the end. For example, with 3 items, position 3 gives 2 <
            // 3 and returns; an empty list gives -1 < 0 for position 0.
            if (classTwo_list == null || classTwo_list.size() - 1 < position) return;

            VideoInfoBean videoBean = classTwo_list.get(position);
            Glide.with(this).load(videoBean.getCoverImage()).into(currVideoImg);
            currVideoTitle.setText(videoBean.getTitle());
            // An empty or missing upVote shows "999+次观看" instead of a count.
            if (TextUtils.isEmpty(videoBean.getUpVote())) {
                currVideoViews.setText("999+次观看");
            } else {
                currVideoViews.setText(videoBean.getUpVote()+"次观看");
            }
            // Releases the current stream before the new URL is set, so the previous video stops.
            dkPlayer.release();
            Log.d(TAG, "dkPlayer url = "+videoBean.getLink());
            dkPlayer.setUrl(videoBean.getLink());
            // Recorded here because onClick uses it to decide whether playing needs VIP.
            currentPosition = position;
            //创建视频控制器
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(videoBean.getTitle(), false);
            dkPlayer.setVideoController(controller);//设置控制器
            // Without startPlaying the cover, container and play icon stay visible, and playback
            // waits for a tap handled in onClick.
            if(startPlaying){
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 网络视频获取
     *
     */
    public void getVideoList(String categoryId ) {
        // Asks for the category page with pageIndex and pageSize as strings, order "1" and app
        // code "1.1.0". The channel comes from "app_channel_no", or an empty string when none is
        // stored.
        try {
            ReqVideoBean videoBean = new ReqVideoBean();
            videoBean.setCategoryId(categoryId);
            videoBean.setPageSize(String.valueOf(pageSize));
            videoBean.setPageIndex(String.valueOf(pageIndex));
            videoBean.setAppCode("1.1.0");
            videoBean.setOrderBy("1");
            videoBean.setAppId("Klotski");
            videoBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no",""));
            RequestGetVideo.getData(videoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Errors are only logged; the grid stays empty and the Intent's video is still
                    // playable.
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    String resTemp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resTemp)) {
                        Gson gson = new Gson();
                        RespVideoBean respBean =
                                gson.fromJson(resTemp, RespVideoBean.class);
                        // A null rows field leaves the grid and header untouched.
                        if (respBean.getRows() != null) {
                            classTwoAdapter.updateData(respBean.getRows());
                            // After the rows are handed to the adapter, the item at class_pos
                            // replaces the header, but only in the prepared, not-playing state.
                            if(class_pos!=-1)
                            updateVideoInfo(class_pos,false);
                        }
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }

    }

    /**
     * The container and the play icon run the same steps. Both check currentPosition before hiding
     * the overlay and starting the player.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.video_detail_container:
                // Uses the last item chosen by updateVideoInfo. For example, currentPosition 3
                // with the pay flag on and a non-VIP user opens RechargeActivity and the video
                // stays hidden behind its cover.
                if (currentPosition > 1 && InitAdConfig.isOpenPayFlag()&&!ResponseUtils.isVipUser()) {
                    Intent intentVip = new Intent(activity, RechargeActivity.class);
                    startActivity(intentVip);
                    return;
                }
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
            case R.id.ic_play_btn:
                if (currentPosition > 1 && InitAdConfig.isOpenPayFlag()&&!ResponseUtils.isVipUser()) {
                    Intent intentVip = new Intent(activity, RechargeActivity.class);
                    startActivity(intentVip);
                    return;
                }
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
            default:
                break;
        }
    }

    /**
     * Back behaves like the back icon, finishing with the transition.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
        dkPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Pauses here too, so coming back to the screen does not restart playback by itself.
        dkPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Releases the player once the activity is destroyed.
        dkPlayer.release();
    }
}
