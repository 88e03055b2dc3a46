/*
 * Shows ad material entries as rows that each hold one cover image, and the whole row responds to
 * taps. The adapter keeps the caller's list as its backing store, so updateData and addData edit
 * that list in place and redraw every row. A tap goes to the listener set with
 * setOnItemClickListener, together with the row's position at tap time.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellano.Klotski.R;
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class ClassOneDataAdapter extends RecyclerView.Adapter<ClassOneDataAdapter.RecyclerViewHolder> {
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    private Activity mActivity;
    /**
     * Backing list shared with the caller; getItemCount and onBindViewHolder read it directly.
     */
    private List<AdMaterialBean> mList;

    public ClassOneDataAdapter(Activity activity, List<AdMaterialBean> mList) {
        Log.d("TAG--", "" + mList.size());
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG--", "onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_classone, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Taps are taken on the whole container, not only on the image. If the layout lacks
            // the container id, the call throws, the catch prints the error, and the holder is
            // returned with no tap handling.
            holder.itemContainer.setOnClickListener(v -> {
                // Can be RecyclerView.NO_POSITION (-1) for a row that is pending removal; it is
                // passed on unchanged.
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
        try {
            // Both branches load into the image view, which replaces the picture from the row's
            // previous binding. An empty or null cover URL shows the no_image placeholder.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.no_image).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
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
    public void updateData(List<AdMaterialBean> list) {
        // The list passed in must be a different object from the backing list, because clearing
        // first would empty both.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 增加全部数据
     */
    public void addData(List<AdMaterialBean> list) {
        // Appends after the existing items and redraws every row, not only the new ones.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RelativeLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_classOne_img);
            itemContainer = itemView.findViewById(R.id.item_classOne_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
