/*
 * Shows a list of video entries as cover images only. Each image is drawn at half the screen width
 * and at a height picked at random for its position, which gives a staggered look. The adapter
 * keeps the caller's list as its backing store, so updateData and addData change that same list
 * and then redraw every row. A tap on an image reports the row's position to the listener set with
 * setOnItemClickListener and then redraws all rows.
 */
package com.wellano.Klotski.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.Klotski.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ClassDataAdapter extends RecyclerView.Adapter<ClassDataAdapter.RecyclerViewHolder> {
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    /**
     * Row heights in pixels, indexed by position; an entry is added the first time a position is
     * bound.
     */
    private List<Integer> mHeights;

    public ClassDataAdapter(Activity activity, List<VideoInfoBean> mList) {
        Log.d("TAG--", "" + mList.size());
        this.mActivity = activity;
        this.mList = mList;
        mHeights = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        // Inflated with no parent; the holder finds the image view by id.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.class_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Set once per holder, so it reads the position at tap time, because the holder is
            // later reused for other positions.
            holder.imageView.setOnClickListener(v -> {
                // For a row that is pending removal or rebinding this is RecyclerView.NO_POSITION
                // (-1), and that value reaches the listener unchanged.
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                notifyDataSetChanged();

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Log.d("TAG---class", String.valueOf(position));
        // The image view's layout params are cast to LinearLayout.LayoutParams, so its parent must
        // be a LinearLayout; any other parent throws, and the catch leaves the row unbound.
        try {
            // Heights are only appended, so a position gets its height on first bind and keeps it
            // when scrolled back. Positions must first be reached in order from 0 for the new
            // entry's index to match the position.
            if (mHeights.size() <= position) {
                // Math.random() is in [0,1), so the truncated height falls in 300 to 699 pixels;
                // for example, 0.5 gives 500.
                int height = (int) (Math.random() * 400 + 300);
                mHeights.add(height);
            }

            //获取屏幕宽
            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            //图片显示的宽 等于 屏幕的宽/2
            int imageViewWidth = screenWidth / 2;

            //获取ImageView的布局
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();

            //设置ImageView高度
            layoutParams.height = mHeights.get(position);
            //应用布局给ImageView
            holder.imageView.setLayoutParams(layoutParams);

            // Glide decodes to the image width by the stored height and fits the picture inside
            // that box; on a 1080-pixel-wide screen with a height of 500 that is 540 x 500. An
            // empty or null cover URL falls back to the start_page drawable.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.drawable.start_page)
                        .override(imageViewWidth, layoutParams.height)
                        .fitCenter()
                        .into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage())
                        .override(imageViewWidth, layoutParams.height)
                        .fitCenter()
                        .into(holder.imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 更新全部数据
     */
    public void updateData(List<VideoInfoBean> list) {
        // The list passed in must be a different object from the backing list, because clearing
        // first would empty both. Stored heights are kept, so new items at old positions reuse the
        // old heights.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 增加全部数据
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.class_item_img);
        }
    }

    /**
     * The position passed is the row's adapter position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
