package app.tv.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bx.live.model.ChannelBean;
import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;

import java.util.ArrayList;
import java.util.List;

/** The list of all channels; choosing one plays it. */
public class ListFragment extends Fragment {
    public interface Callback {
        void onChannelSelected(ChannelBean channelBean);

        void onUserActivity();
    }

    public Callback callback;
    public ListView listView;

    public static ListFragment newInstance(String param) {
        return new ListFragment();
    }

    /** The texts of channel rows: number and name. */
    public static List<String> names(List<ChannelBean> channels) {
        List<String> names = new ArrayList<>();
        for (ChannelBean channel : channels) {
            names.add(channel.getOrder() + "  " + channel.getChannelName());
        }
        return names;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        List<ChannelBean> channels = MyApplication.getInstance().channelList;
        listView = view.findViewById(R.id.lv_live_list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_live, names(channels)));
        listView.setOnItemClickListener((parent, v, position, id) -> callback.onChannelSelected(channels.get(position)));
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                callback.onUserActivity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        listView.requestFocus();
        return view;
    }

    public void moveLeft() {
        listView.requestFocus();
    }
}
