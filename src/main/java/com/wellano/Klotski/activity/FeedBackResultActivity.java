/*
 * Lists the feedback sent from this device, fetched page by page from a server and shown in a
 * one-column RecyclerView. getFeedBackListData asks for the current pageIndex. The first page's
 * reply sets totalPage from the reported total, and each page's rows either replace the list (page
 * 1) or are appended to it. A scroll listener asks for the next page once the last row is visible,
 * with loadFlag allowing one such request at a time. takeBackFailedPage rolls the page number back
 * when that request fails, so the page is asked for again.
 */
package com.wellano.Klotski.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellano.Klotski.R;
import com.wellano.Klotski.adapter.FeedBackListAdapter;
import com.wellano.Klotski.base.DeviceUuidFactory;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.util.EmptyUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackList;
import com.zsxf.framework.bean.resp.RespFeedBackListBean;
import com.zsxf.framework.request.RequsetFeedBack;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Only used for the no-more-data notice here; the activity shows no loading or error dialogs.
     */
    private PromptDialog promptDialog;
    private String TAG = "FeedBackResultActivity";
    private ImageView ivBack;
    private RecyclerView feedback_list_rec_view;
    /**
     * data_message is shown and no_message hidden once a page with rows arrives; nothing switches
     * them back.
     */
    private LinearLayout data_message;
    private LinearLayout no_message;

    /**
     * The scroll listener compares the last visible position with this list's size, so it has to
     * match the rows the adapter shows: page 1 replaces it and later pages append to it alongside
     * the adapter.
     */
    private List<FeedBackBean> dataList=new ArrayList<>();
    private FeedBackListAdapter fbAdapter;

    //当前页、每页数据条数、总数据条数、总页数
    private int pageIndex = 1, pageSize = 10, total = 0, totalPage = 1;
    //加载锁
    private boolean loadFlag = true;
    /**
     * Limits the no-more-data notice from scrolling to once per screen.
     */
    private boolean showMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView(){
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);

        // A grid with a single span lays the rows out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(manager);
        fbAdapter = new FeedBackListAdapter(FeedBackResultActivity.this, dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
       //焦点在顶部
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);
        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //可见的最后一行
                int currentPos = manager.findLastVisibleItemPosition();
                Log.d(TAG,"currentPos = "+currentPos);
                Log.d(TAG,"videoInfoList = size "+dataList.size());
                // A position of 0 or less means an empty list or a single row, and no paging check
                // is made.
                if(currentPos>0){
                    if((currentPos+1)==dataList.size()){
                        // The page number is advanced before the request reads it. Clearing
                        // loadFlag afterwards blocks further scroll events from sending another
                        // request until this one completes.
                        if(loadFlag&&totalPage>pageIndex){
                            pageIndex+=1;
                            getFeedBackListData();
                            loadFlag=false;
                        }else{
                            // Reached only at the bottom with no request pending and no pages
                            // left, so the notice appears once and later bottom scrolls stay
                            // silent.
                            if(loadFlag&&pageIndex>=totalPage) {
                               if(showMore){
                                   promptDialog.showInfo("没有更多数据...");
                                   showMore = false;
                               }
                            }
                        }
                    }
                }
            }
        });

        getFeedBackListData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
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
     * A failed next page is taken back, so the next scroll asks for it again.
     */
    private void takeBackFailedPage() {
        if (!loadFlag) {
            pageIndex -= 1;
            loadFlag = true;
        }
    }

    /**
     * Requests whatever pageIndex holds when called; it is first called from initView for page 1,
     * and later from the scroll listener after it has advanced the page.
     */
    public void getFeedBackListData() {
        try {
            ReqFeedBackList reqFeedBackList = new ReqFeedBackList();
            // The device UUID is sent as the imei field, so the server returns the list kept for
            // this device together with the user token.
            reqFeedBackList.setImei(String.valueOf(DeviceUuidFactory.getInstance(FeedBackResultActivity.this).getDeviceUuid()));
            reqFeedBackList.setPageSize(String.valueOf(pageSize));
            reqFeedBackList.setPageIndex(String.valueOf(pageIndex));
            reqFeedBackList.setAppId("Klotski");
            reqFeedBackList.setToken(ResponseUtils.getUserToken());

            RequsetFeedBack.getData(reqFeedBackList, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:"+e.getMessage());
                    takeBackFailedPage();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG, "返回:"+response);
                    response = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(response)) {
                        RespFeedBackListBean respFeedBackListBean = new Gson().fromJson(response, RespFeedBackListBean.class);
                        if(respFeedBackListBean!=null&&"0".equals(respFeedBackListBean.getCode())){
                            // The total is read only on page 1. The page count rounds up: a total
                            // of 23 with pageSize 10 gives 2 + 1 = 3, a total of 20 gives exactly
                            // 2, and a total of 0 gives 0.
                            if(EmptyUtils.isNotEmpty(respFeedBackListBean.getTotal())&&pageIndex==1){
                                total = Integer.valueOf(respFeedBackListBean.getTotal());
                                totalPage = total/pageSize+((total%pageSize)>0?1:0);
                                Log.d(TAG,"返回 -total :"+total);
                                Log.d(TAG,"返回 -totalPage :"+totalPage);
                            }
                            // The request counts as finished even when the page has no rows, so
                            // scrolling can trigger the next check.
                            loadFlag = true;

                            // A page with no rows leaves both the list and the visible panel as
                            // they were.
                            if (respFeedBackListBean.getRows() != null&& respFeedBackListBean.getRows().size() > 0) {
                                data_message.setVisibility(View.VISIBLE);
                                no_message.setVisibility(View.GONE);
                                if (pageIndex == 1){
                                    dataList = respFeedBackListBean.getRows();
                                    fbAdapter.updateData(respFeedBackListBean.getRows());
                                } else {
                                    dataList.addAll(respFeedBackListBean.getRows());
                                    fbAdapter.addData(respFeedBackListBean.getRows());
                                }
                            }
                        }else{
                            // A response that passes isSuccess but fails to parse or has a code
                            // other than "0" shows the no-more-data notice and leaves pageIndex
                            // and loadFlag unchanged.
                            promptDialog.showInfo("没有更多数据...");
                        }
                    } else {
                        // A response that fails isSuccess is handled like a network error: a
                        // pending next page is taken back.
                        takeBackFailedPage();
                    }
                }});
        } catch (Exception e) {
        }


    }
}
