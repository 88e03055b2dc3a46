/*
 * Shows a read-only list of feedback entries. Each row has a masked phone number, a creation time,
 * the feedback text and, when present, a reply. The adapter keeps the caller's list as its backing
 * store; updateData replaces its contents and addData appends, and each is followed by a full
 * redraw. A binding failure is caught for that row and printed.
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
import com.wellano.Klotski.component.JustifyTextView;
import com.wellano.Klotski.util.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {
    private String TAG = "FeedBackListAdapter";
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;
    private Activity mActivity;
    private List<FeedBackBean> mList;

    public FeedBackListAdapter(Activity activity, List<FeedBackBean> mList) {
        Log.d("TAG--", "" + mList.size());
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        // No click handling is attached to the row.
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            // Rows are recycled, so every view is set on each bind from the item at this position.
            FeedBackBean item = mList.get(position);
            holder.phone_txt.setText(getPhoneString(item.getPhone()));
            holder.create_time_txt.setText(item.getCreateTime());
            holder.opinion_txt.setText(item.getOpinion());
            // The reply block has to be hidden in the else branch, or a recycled view would keep
            // showing an earlier item's reply.
            if (EmptyUtils.isNotEmpty(item.getReply())) {
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(item.getReply());
            } else {
                holder.reply_container.setVisibility(View.GONE);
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
     *
     * @param list 更新集合
     */
    public void updateData(List<FeedBackBean> list) {
        // The list passed in must be a different object from the backing list, because clearing
        // first would empty both.
        mList.clear();
        mList.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * 增加全部数据
     */
    public void addData(List<FeedBackBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the first three and the last two characters with six asterisks between them, whatever
     * the length of the middle. For example, "13812345678" becomes "138******78" and "123456"
     * becomes "123******56". Values that fail the EmptyUtils check or are shorter than six
     * characters are returned unchanged, so a five-character number shows in full.
     */
    private String getPhoneString(String phone) {
        if (EmptyUtils.isNotEmpty(phone) && phone.length() >= 6) {
            return phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2);
        }
        return phone;
    }

    /**
     * Finds every row view once at creation so that binding only sets text and visibility.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout opinion_container, reply_container;
        private TextView phone_txt, create_time_txt;
        private JustifyTextView opinion_txt, reply_txt;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            opinion_container = itemView.findViewById(R.id.opinion_container);
            reply_container = itemView.findViewById(R.id.reply_container);
            phone_txt = itemView.findViewById(R.id.phone_txt);
            create_time_txt = itemView.findViewById(R.id.create_time_txt);
            opinion_txt = itemView.findViewById(R.id.opinion_txt);
            reply_txt = itemView.findViewById(R.id.reply_txt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
