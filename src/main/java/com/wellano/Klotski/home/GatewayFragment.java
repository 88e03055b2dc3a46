/*
 * Lists the game levels and opens them. GatewayViewModel's LiveData feeds LevelAdapter, which
 * replaces its whole list and redraws. onResume queues a reload on GameActivity's save worker, so
 * the reload runs after the saves made while playing. A tap on an unlocked row starts GameActivity
 * with the row position as its level index; a locked row only shows a toast. The help button adds
 * HelpFragment to a child container the first time it is shown, and after that it only shows or
 * hides the container.
 */
package com.wellano.Klotski.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellano.Klotski.R;
import com.wellano.Klotski.game.GameActivity;
import com.wellano.Klotski.help.HelpFragment;
import com.wellano.Klotski.utils.GameHRD;

import java.util.ArrayList;
import java.util.List;

/**
 * The Game tab: the levels from GatewayViewModel with their lock state and best steps; an open
 * level opens GameActivity, a locked one says so. The help button shows HelpFragment.
 */
public class GatewayFragment extends Fragment {

    private GatewayViewModel gatewayViewModel;
    private LevelAdapter adapter;
    private View helpContainer;
    private Button btnHelp;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gateway, container, false);
        RecyclerView rvLevels = view.findViewById(R.id.rv_levels);
        rvLevels.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LevelAdapter();
        rvLevels.setAdapter(adapter);

        helpContainer = view.findViewById(R.id.help_container);
        btnHelp = view.findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(v -> toggleHelp());

        gatewayViewModel = new ViewModelProvider(this).get(GatewayViewModel.class);
        // Each emission replaces the adapter's list and redraws every row.
        gatewayViewModel.getData().observe(getViewLifecycleOwner(), adapter::setLevels);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after the board's pending saves, so records and unlocks show after playing.
        Context context = requireContext().getApplicationContext();
        GameActivity.afterSaves(() -> gatewayViewModel.initData(context));
    }

    private void toggleHelp() {
        if (helpContainer.getVisibility() == View.VISIBLE) {
            helpContainer.setVisibility(View.GONE);
            btnHelp.setText("帮助");
            return;
        }
        // The help fragment is added only once. commitNow attaches it before its container is
        // shown.
        if (getChildFragmentManager().findFragmentById(R.id.help_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.help_container, new HelpFragment())
                    .commitNow();
        }
        helpContainer.setVisibility(View.VISIBLE);
        btnHelp.setText("关闭帮助");
    }

    private void openLevel(int position, GameHRD hrd) {
        if (hrd.gethLocked()) {
            Toast.makeText(getContext(), "该关卡尚未解锁", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getContext(), GameActivity.class);
        // GameActivity reads this value as the index into CommonFuncsUtils.listGameHRD.
        intent.putExtra(GameActivity.EXTRA_LEVEL, position);
        startActivity(intent);
    }

    private class LevelAdapter extends RecyclerView.Adapter<LevelHolder> {
        /**
         * Starts empty, so the list shows no rows until the ViewModel first emits.
         */
        private List<GameHRD> levels = new ArrayList<>();

        void setLevels(List<GameHRD> levels) {
            // The list is kept by reference, not copied.
            this.levels = levels;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false);
            return new LevelHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LevelHolder holder, int position) {
            GameHRD hrd = levels.get(position);
            holder.tvName.setText(hrd.gethName());
            if (hrd.gethLocked()) {
                holder.tvState.setText("已锁定");
                holder.tvState.setTextColor(0xFF999999);
            } else {
                holder.tvState.setText("已解锁");
                holder.tvState.setTextColor(0xFF1E88E5);
            }
            // A record of 0 means the level has not been won yet (GameActivity treats 0 the same
            // way), so the best line is hidden.
            if (hrd.getRecord() > 0) {
                holder.tvRecord.setText("最佳: " + hrd.getRecord() + "步");
                holder.tvRecord.setVisibility(View.VISIBLE);
            } else {
                holder.tvRecord.setVisibility(View.GONE);
            }
            // The position is read when the row is clicked, since rows can shift after binding,
            // while hrd is the level captured at bind time.
            holder.itemView.setOnClickListener(v -> openLevel(holder.getBindingAdapterPosition(), hrd));
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }
    }

    /**
     * Holds the three text views of one row, so binding does not look them up again.
     */
    private static class LevelHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvState;
        final TextView tvRecord;

        LevelHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_level_name);
            tvState = itemView.findViewById(R.id.tv_level_state);
            tvRecord = itemView.findViewById(R.id.tv_level_record);
        }
    }
}
