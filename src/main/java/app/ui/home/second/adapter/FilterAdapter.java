/*
 * Shows one row of filter choices, each with its name as text and its selected state taken from
 * the item's isSelected flag. Focus records the item's position, and clicks pass the position to
 * the listener. The adapter itself never changes a selected flag.
 */
package app.ui.home.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.soltv.R;
import com.calvemex.android.newhome.model.SecondModelBean;

import java.util.List;

/** One filter row; chosen items show selected. */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SecondModelBean.DataBean.ListBean> data;
    public OnItemClickListener listener;
    /**
     * Stays -1 until an item gains focus, then holds the last focused position, even after focus
     * leaves the row.
     */
    public int focusPosition = -1;

    public FilterAdapter(Context context, List<SecondModelBean.DataBean.ListBean> data, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public List<SecondModelBean.DataBean.ListBean> getData() {
        return data;
    }

    // The focused item is the row's first.
    public boolean isFirst() {
        return focusPosition == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_filter, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The listener is set once per holder and reads the position at focus time, so a recycled
        // view reports its current position.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // getBindingAdapterPosition gives NO_POSITION, which is -1, while the item is
                // being removed.
                focusPosition = holder.getBindingAdapterPosition();
            }
        });
        view.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
        // Set on every bind, so a recycled view drops the state of the item it showed before.
        holder.itemView.setSelected(data.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
