/*
 * Shows recharge products as selectable cards with a name, a description, a struck-through
 * original price and a sale price. A single currentPosition, starting at 0, marks the selected
 * card. A tap stores the holder's adapter position, tells the listener and refreshes all rows.
 * Binding compares each position with currentPosition to choose the background and whether the top
 * badge shows. Each holder is marked non-recyclable when it is bound.
 */
package com.wellano.Klotski.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.wellano.Klotski.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<RechageBean> mList;
    private String type;

    /**
     * Index of the selected product. It starts at 0, so the first card is selected before any tap.
     */
    private int currentPosition;

    public RechageProductDataAdapter(Activity mActivity, List<RechageBean> mList) {
        Log.d("TAG--", mList.size() + "");
        this.mActivity = mActivity;
        this.mList = mList;
        currentPosition = 0;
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        //holder.getAdapterPosition() 就是当前view的位置的索引
        holder.itemContainer.setOnClickListener(v -> {
            // The position is stored even when it is RecyclerView.NO_POSITION (-1). In that case
            // no card matches at bind time, and all cards draw unselected.
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null) onItemClickListener.onItemClick(currentPosition);
            // A full refresh is needed because both the previously selected card and the new one
            // must restyle.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        //禁止复用
        holder.setIsRecyclable(false);
        Log.d("TAG---", String.valueOf(position));
        //这段代码全都写在try{}catch{}中 避免出现任何意料之外的错误导致APP崩溃
        try {
            holder.titleView.setText(mList.get(position).getName());
            holder.desc.setText(mList.get(position).getDescription());
            // Each price is the getter's value with a yuan sign placed in front of it as text.
            holder.priceView.setText("¥" + mList.get(position).getPrice());
            holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
            //设置中划横线
            holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // For example, after a tap on the third card currentPosition is 2, so only position 2
            // gets the selected background.
            if (currentPosition == position) {
                //点击事件后选中的
                //设置背景
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle_selected));
                //修改一下字体颜色
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_one));
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_two));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_two));
                //如果选中的是第一条 显示top标签
                if (position == 0) {
                    holder.top.setVisibility(View.VISIBLE);
                } else {
                    //其他情况隐藏
                    holder.top.setVisibility(View.GONE);
                }
            } else {
                //没有被选中的
                //设置背景
                holder.itemContainer.setBackground(mActivity.getResources().getDrawable(R.drawable.background_rechage_circle));
                //修改一下字体颜色
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_one));
                // The text colours match the selected branch, so selection changes only the
                // background and the badge.
                holder.priceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_two));
                holder.salePriceView.setTextColor(mActivity.getResources().getColor(R.color.color_rechage_text_two));
                //未选中时隐藏
                holder.top.setVisibility(View.GONE);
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
     * The list is replaced in place, and currentPosition is kept, so the same index stays selected
     * if it still exists.
     */
    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private TextView desc;
        private SuperTextView top;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.rechage_item_title);
            priceView = view.findViewById(R.id.rechage_item_price);
            salePriceView = view.findViewById(R.id.rechage_item_sale_price);
            desc = view.findViewById(R.id.rechage_item_desc);
            top = view.findViewById(R.id.recharge_item_top);
            itemContainer = view.findViewById(R.id.rechage_item_container);
        }
    }
}
