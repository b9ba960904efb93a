/*
 * Fills the title grid from a list held by reference. Binding sets the text only. Focus records
 * the bound position and tells the callback, and a click builds a VodProgram from the title's sid,
 * name and logo and starts BaseVideoViewActivity with it.
 */
package app.ui.home.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.soltv.R;
import com.calvemex.android.player.BaseVideoViewActivity;
import com.ev.player.model.VodProgram;
import com.kk.taurus.playerbase.entity.VodBean;

import java.util.ArrayList;

/** The grid of titles: each shows its name, a click plays it. */
public class VodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Kept by reference, so changes made by the owner appear after a notify call.
     */
    public ArrayList<VodBean.DataBean> list;
    public Callback callback;
    /**
     * Holds the last focused position, read through getPosition; it is 0 until an item gains
     * focus.
     */
    public int position;

    public VodAdapter(Context context, ArrayList<VodBean.DataBean> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    public int getPosition() {
        return position;
    }

    public void onFocus(int pos) {
        callback.onItemFocus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_vod, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // getBindingAdapterPosition gives the item's current place even after items are
                // inserted above it, unlike the position at bind time.
                position = holder.getBindingAdapterPosition();
                onFocus(position);
            }
        });
        view.setOnClickListener(v -> {
            // Looked up at click time, so a view bound long ago still opens the title it now
            // shows.
            VodBean.DataBean item = list.get(holder.getBindingAdapterPosition());
            VodProgram program = new VodProgram();
            program.setSid(String.valueOf(item.getSid()));
            program.setName(item.getName());
            program.setLogo(item.getLogo());
            BaseVideoViewActivity.start(context, program);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ((TextView) holder.itemView).setText(list.get(pos).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface Callback {
        void onItemFocus();

        void onLoadMore(int currentPageIndex);
    }
}
