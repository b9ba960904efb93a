package app.ftv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.kk.taurus.playerbase.entity.VodBean;

import java.util.ArrayList;

import app.ui.home.second.adapter.VodAdapter;

/** The title grid of FtvSecondActivity; the counter follows the focus as "n/N". */
public class VodGridAdapter extends VodAdapter {
    public Listener listener;
    public TextView countText;

    public VodGridAdapter(Context context, ArrayList<VodBean.DataBean> list, Listener listener, TextView countText) {
        super(context, list, null);
        this.listener = listener;
        this.countText = countText;
    }

    @Override
    public void onFocus(int pos) {
        countText.setText((pos + 1) + "/" + list.size());
        listener.onItemFocus(pos);
        if (pos / 5 == (list.size() - 1) / 5) {
            listener.onBottom();
        }
    }

    public interface Listener {
        void onItemFocus(int i);

        void onBottom();
    }
}
