/*
 * Shows ad material entries as rows with a cover image, a title and a view count, and the whole
 * row responds to taps. The adapter edits the caller's list in place through updateData and
 * addData and redraws all rows after each change. A tap reports the row's position at tap time to
 * the listener set with setOnItemClickListener, then redraws all rows. A binding error is caught
 * for that row and printed.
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
import com.zsxf.framework.bean.AdMaterialBean;

import java.util.List;

public class ClassTwoDataAdapter extends RecyclerView.Adapter<ClassTwoDataAdapter.RecyclerViewHolder> {
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;
    private Activity mActivity;
    private List<AdMaterialBean> mList;

    public ClassTwoDataAdapter(Activity activity, List<AdMaterialBean> mList) {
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_classtwo, null);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // Registered once per holder, so the position is read at tap time, because the holder
            // is reused for other positions.
            holder.itemContainer.setOnClickListener(v -> {
                // This can be RecyclerView.NO_POSITION (-1) for a row that is pending removal, and
                // it is forwarded unchanged.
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
            // An empty or null cover URL loads the no_image placeholder; either branch replaces
            // the image left from the row's previous binding.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.no_image).into(holder.imageView);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.imageView);
            }
            // Title and view count are set on every bind, so a recycled row shows the current
            // item's text.
            holder.titleView.setText(mList.get(position).getTitle());
            holder.viewsView.setText(mList.get(position).getViews());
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
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the four views found once at creation, so binding does not repeat the findViewById
     * lookups.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView viewsView;
        private RelativeLayout itemContainer;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_classTwo_img);
            titleView = itemView.findViewById(R.id.item_classTwo_title);
            viewsView = itemView.findViewById(R.id.item_classTwo_views);
            itemContainer = itemView.findViewById(R.id.item_classTwo_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
