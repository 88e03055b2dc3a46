/*
 * Builds the home screen: a single-column list and a two-column grid of items, plus a banner
 * image. Both are filled by getVideoList, which requests an ad list by code: "index_recommend"
 * feeds the list and "index_play" feeds the grid. The responses reach the adapters through
 * updateData. Tapping a list item opens ClassDataActivity with the item's fields. Tapping a grid
 * item first redirects non-VIP users to RechargeActivity when the pay flag is on, and otherwise
 * opens ClassDetailActivity. The banner click is routed through the fragment's own onClick.
 */
package com.wellano.Klotski.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wellano.Klotski.R;
import com.wellano.Klotski.activity.ClassDataActivity;
import com.wellano.Klotski.activity.ClassDetailActivity;
import com.wellano.Klotski.activity.FeedBackDetailActivity;
import com.wellano.Klotski.activity.RechargeActivity;
import com.wellano.Klotski.adapter.ClassOneDataAdapter;
import com.wellano.Klotski.adapter.ClassTwoDataAdapter;
import com.wellano.Klotski.base.system.StatusBarUtil;
import com.wellano.Klotski.bean.ResponseUtils;
import com.wellano.Klotski.config.InitAdConfig;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.AdBean;
import com.zsxf.framework.bean.AdMaterialBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqGetAdListBean;
import com.zsxf.framework.bean.resp.RespAdBean;
import com.zsxf.framework.request.RequestGetAdList;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class IndexFragment extends Fragment implements View.OnClickListener {
    private String TAG = "IndexFragment";
    /**
     * The activity and context of this fragment's view, set on every initView.
     */
    private Activity activity;
    private Context context;
    private Banner mBanner1;
    private PromptDialog promptDialog;
    private ImageView mBanner;
    private RecyclerView classOne_view;
    private ClassOneDataAdapter classOneAdapter;
    private RecyclerView classTwo_view;
    private ClassTwoDataAdapter classTwoAdapter;
    /**
     * These lists are handed to the adapters when they are built, and the click handlers index
     * into them. The position check there rejects taps outside the list, for example while it is
     * still empty.
     */
    private List<AdMaterialBean> classOne_list=new ArrayList<>();
    private List<AdMaterialBean> classTwo_list=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index,null);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(),R.color.color_00000000);
        initView(view);
        return view;
    }

    private void initView(View view) {
        context=getContext();
        activity=getActivity();
        //网络加载动画
        promptDialog=new PromptDialog(getActivity());

        //顶部状态栏适应
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar),getContext());

        //推荐列表
        getVideoList("index_recommend","one");
        // getVideoList was called just above, before this adapter exists. Its response callback
        // uses classOneAdapter, so the adapter must be assigned by the time a response arrives.
        classOne_view=view.findViewById(R.id.classOne_view);
        // A span count of 1 gives one item per row, so this grid behaves as a plain vertical list.
        GridLayoutManager manager=new GridLayoutManager(context,1);
        classOneAdapter=new ClassOneDataAdapter(activity,classOne_list);
        classOne_view.setLayoutManager(manager);
        classOne_view.setAdapter(classOneAdapter);
        classOne_view.setFocusable(false);
        // With focus and nested scrolling turned off, the list does not take focus and leaves
        // scrolling to any scrolling parent.
        classOne_view.setNestedScrollingEnabled(false);
        classOneAdapter.setOnItemClickListener(position -> {
            try{
            // Valid positions run from 0 to size-1. With 3 items, position 3 is ignored, and so is
            // -1 (no position).
            if(position>=0&&position<classOne_list.size()){
                Intent intent =new Intent(getActivity(), ClassDataActivity.class);
                AdMaterialBean item = classOne_list.get(position);
                intent.putExtra("sourceId", item.getId());
                intent.putExtra("sourceUrl", item.getLink());
                intent.putExtra("coverImage", item.getCoverImage());
                intent.putExtra("sourceViews", item.getViews());
                intent.putExtra("sourceDuration", item.getDuration());
                intent.putExtra("sourceItemId", item.getItemsId());
                // Only the first list passes the tapped position as "pos". The grid handler below
                // does not.
                intent.putExtra("pos", position);
                startActivity(intent);
            }
            }catch (Exception e){
                e.printStackTrace();
            }
        });


        //普通
        getVideoList("index_play","two");
        classTwo_view=view.findViewById(R.id.classTwo_views);
        // Two columns: with 5 items, positions 0 and 1 fill the first row and position 4 sits
        // alone in the third row.
        GridLayoutManager manager1 = new GridLayoutManager(context, 2);
        classTwoAdapter=new ClassTwoDataAdapter(activity,classTwo_list);
        classTwo_view.setLayoutManager(manager1);
        classTwo_view.setAdapter(classTwoAdapter);
        classTwo_view.setFocusable(false);
        classTwo_view.setNestedScrollingEnabled(false);
        classTwoAdapter.setOnItemClickListener(position -> {
            try{
                // The VIP gate runs before the bounds check. While the pay flag is on, a non-VIP
                // user is sent to RechargeActivity for any tap, even an out-of-range one, and no
                // item opens.
                if(InitAdConfig.isOpenPayFlag()&&!ResponseUtils.isVipUser()){
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                    return;
                }
                if(position>=0&&position<classTwo_list.size()){
                    Intent intent =new Intent(getActivity(), ClassDetailActivity.class);
                    AdMaterialBean item = classTwo_list.get(position);
                    intent.putExtra("sourceId", item.getId());
                    intent.putExtra("sourceUrl", item.getLink());
                    intent.putExtra("coverImage", item.getCoverImage());
                    intent.putExtra("sourceViews", item.getViews());
                    intent.putExtra("sourceDuration", item.getDuration());
                    intent.putExtra("sourceItemId", item.getItemsId());
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        //横幅图片
        mBanner=view.findViewById(R.id.banner);
        // The fragment itself is the banner's listener, so banner taps reach onClick below, which
        // dispatches by view id.
        mBanner.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //横幅点击
            case R.id.banner:
                // Uses the activity field captured in initView rather than calling getActivity()
                // again.
                startActivity(new Intent(activity,FeedBackDetailActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Only defers to Fragment; no pause or resume work is done here.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the ad list for adCode with a fixed app code and app id, plus the channel number
     * stored under "app_channel_no" (empty string if unset). A type of "one" updates the
     * single-column list; any other value updates the grid.
     */
    public void getVideoList(String adCode, String type){
        try{
            ReqGetAdListBean param=new ReqGetAdListBean();
            param.setCode(adCode);
            param.setAppCode("1.1.0");
            param.setAppId("Klotski");
            param.setChannelNumber(SPUtils.getInstance().getString("app_channel_no",""));

            RequestGetAdList.getData(param, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request is only logged, and the adapter keeps what it already
                    // shows, which is empty on first load.
                    Log.d(TAG, "TAG 网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d(TAG,"返回:"+response);
                    // The raw body goes through ResponseBaseUtils.getRealResponse first. Data is
                    // used only if ResponseUtils.isSuccess accepts the result and the parsed code
                    // equals "0".
                    String result= ResponseBaseUtils.getRealResponse(response);
                    if(ResponseUtils.isSuccess(result)){
                        RespAdBean bean=new Gson().fromJson(result,RespAdBean.class);
                        if(bean!=null&&"0".equals(bean.getCode())) {
                            if (bean.getData() != null) {
                                AdBean adBean = bean.getData();
                                List<AdMaterialBean> list = adBean.getDataList();
                                // A null or empty data list is skipped, so an empty reply never
                                // clears items already shown.
                                if (adBean.getDataList() != null && adBean.getDataList().size() > 0) {
                                    // The comparison is on the type string only. For example,
                                    // "two" or a mistyped "One" both update the grid.
                                    if("one".equals(type)){
                                        classOneAdapter.updateData(list);
                                    }else {
                                        classTwoAdapter.updateData(list);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
