/*
 * Shows video entries as a list of titles and tracks which row is selected with one flag per item.
 * The flags are rebuilt whenever the item count changes, with the first item selected, and a tap
 * moves the selection to the tapped row. updateStatus turns highlighting on or off: only while it
 * is on does a selected row get the highlighted background, and only then does a tap mark a row.
 * Every change, whether a tap, a status switch or a list update, redraws all rows.
 */
package com.wellano.Klotski.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellano.Klotski.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ClassVideoDataAdapter extends RecyclerView.Adapter<ClassVideoDataAdapter.RecyclerViewHolder> {
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private String duration;
    private int pos;
    /**
     * Whether the selection is shown; it stays false until updateStatus(true) is called.
     */
    private boolean isShow = false;
    /**
     * One flag per item, in the same order as mList; after a tap at most one flag is true.
     */
    private List<Boolean> isClicks;

    public ClassVideoDataAdapter(Activity activity, List<VideoInfoBean> mList) {
        Log.d("TAG--", "" + mList.size());
        this.mActivity = activity;
        this.mList = mList;
        isClicks = new ArrayList<>();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.exvideo_item, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(v -> {
                currentPosition = holder.getAdapterPosition();
                // A row that is being removed or rebound has no position; its tap is ignored.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemClickListener != null) {
                    // The flags are reset and set only when a listener is registered; without one,
                    // a tap still redraws but leaves the selection unchanged.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }

                    // With highlighting off, a tap leaves every flag false. For example, with
                    // items A, B and C and isShow false, tapping B clears all flags, so a later
                    // updateStatus(true) highlights no row.
                    if (isShow) {
                        isClicks.set(currentPosition, true);//设置当前点击的那个位置是true
                    }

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
        try {

            holder.titleView.setText(mList.get(position).getTitle());

            // Reset the selection flags when the item count changes; the first item starts selected
            if (isClicks.size() != mList.size()) {
                isClicks.clear();
                for (int i = 0; i < mList.size(); i++) {
                    isClicks.add(false);
                }
                isClicks.set(0, true);
            }

            // A row gets bg_classdetail_s only when both its flag and isShow are true. Every other
            // case sets bg_classdetail_n, which also clears a highlight left on a recycled view.
            if (isClicks.get(position)) {
                if (isShow) {
                    holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_classdetail_s));
                } else {
                    holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_classdetail_n));
                }
            } else {
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_classdetail_n));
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
        // first would empty both. If the new count differs, the flags are rebuilt on the next
        // bind.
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

    /**
     * Only the display switch changes; the flags stay as they are, so a row selected earlier is
     * highlighted again when isShow returns to true.
     */
    public void updateStatus(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
        Log.e("TAG", "updateStatus: " + isShow);
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.exvideo_item_title);
            itemContainer = itemView.findViewById(R.id.exvideo_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
