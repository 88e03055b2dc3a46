/*
 * Binds a list of VideoInfoBean rows to cards that show a cover image and a title, and tracks one
 * highlighted row. A tap records the row's adapter position, clears every flag in isClicks, marks
 * the tapped row when isShow is on, notifies the listener and then refreshes all rows. Binding
 * picks the selected or normal background from isShow and that row's flag. updateStatus toggles
 * isShow, while updateData and addData change the shared list before a full refresh.
 */
package com.wellano.Klotski.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.Klotski.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class OtherClass11DataAdapter extends RecyclerView.Adapter<OtherClass11DataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private String duration;
    private int pos;
    /**
     * Holds one selection flag per row. onBindViewHolder keeps it at mList's size, and it stays
     * empty until the first bind.
     */
    private List<Boolean> isClicks;
    private int currentPosition = 0;
    /**
     * While false, no row is drawn as selected, whatever isClicks holds. updateStatus sets it, and
     * binding a row with an empty title clears it.
     */
    private boolean isShow = false;

    /**
     * Only the list reference is stored, so updateData and addData modify the caller's list.
     */
    public OtherClass11DataAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
        isClicks = new ArrayList<>();
    }

    // item 的单击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_other, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(view1 -> {
                currentPosition = holder.getAdapterPosition();
                // A row that is being removed or rebound has no position; its tap is ignored.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemClickListener != null) {
                    // Resetting every flag before setting the tapped one keeps at most one row
                    // selected.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    if (isShow) {
                        // This throws if isClicks has not been sized yet; the exception escapes
                        // the try block because it happens inside the lambda at click time.
                        isClicks.set(currentPosition, true);
                    }
                    onItemClickListener.onItemClick(currentPosition);
                }
                // This runs even when no listener is set, so every visible row rebinds and redraws
                // its background.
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
        //这段代码全都写在try{}catch{}中 避免出现任何意料之外的错误导致APP崩溃
        try {
            // A null or empty cover URL falls back to the bundled no_image placeholder.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.no_image).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }


            holder.titleView.setText(mList.get(position).getTitle());
            // Turning isShow off here affects the whole adapter, so no row shows the selected
            // background until updateStatus turns it on again.
            if (TextUtils.isEmpty(mList.get(position).getTitle())) {
                isShow = false;
            }
            // A size mismatch rebuilds all flags as false and drops any earlier selection. For
            // example, after addData grows the list from 10 to 20 rows, the next bind resets all
            // 20 flags.
            if (isClicks.size() != mList.size()) {
                isClicks.clear();
                for (int i = 0; i < mList.size(); i++) {
                    isClicks.add(false);
                }
                isClicks.set(0, false);
            }
            // The clicked row shows the selected background while isShow is on.
            holder.itemContainer.setBackground(mActivity.getResources().getDrawable(
                    isShow && isClicks.get(position) ? R.drawable.bg_classdetail_s : R.drawable.bg_classdetail_n));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The list is replaced in place, so its size usually changes and the next bind resets the
     * selection flags.
     */
    public void updateData(List<VideoInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appending changes the size, so the next bind also resets the flags.
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The full refresh makes every row re-evaluate its background under the new flag.
     */
    public void updateStatus(boolean status) {
        isShow = status;
        notifyDataSetChanged();
        Log.e("TAG", "updateStatus: " + status);
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private ImageView play;
        private RelativeLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_other_title);
            imageView = view.findViewById(R.id.item_other_img);
            play = view.findViewById(R.id.item_other_play);
            itemContainer = view.findViewById(R.id.item_other_container);
        }
    }
}
