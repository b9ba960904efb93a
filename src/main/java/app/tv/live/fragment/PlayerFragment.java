/*
 * Fills the live player's top bar with two lists. The left list shows category names from
 * MyApplication's typeList, and clicking or selecting one calls selectIndex, which finds that
 * category's channels in channelsByType by its classfy id and rebuilds the right list. Clicking a
 * channel passes it to the host's Callback with auth false. The host must implement Callback, and
 * onCreateView must have run before selectIndex or onTopBarShown, because both use the two list
 * views.
 */
package app.tv.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bx.live.model.ChannelBean;
import com.bx.live.model.TypeBean;
import com.bx.soltv.R;
import com.calvemex.android.iptv.arb.film.MyApplication;

import java.util.ArrayList;
import java.util.List;

/** The top bar's categories and the channels of the chosen category; choosing a channel plays it. */
public class PlayerFragment extends Fragment {
    public interface Callback {
        void onChannelPlayed(ChannelBean channelBean, boolean auth);

        void markUserActivity();

        void onPersonFocus(boolean hasFocus);
    }

    public Callback callback;
    /**
     * Read only by isVipUnsaved; this class never sets it.
     */
    public boolean passwordVerified;
    public ChannelBean channel;
    public ListView typeView;
    public ListView channelView;
    /**
     * Backs the channel list, and channel clicks index into it, so selectIndex replaces it
     * together with the adapter.
     */
    public List<ChannelBean> channels = new ArrayList<>();
    /**
     * Holds the category last passed to selectIndex and starts at 0, so a first selection event at
     * position 0 is skipped until selectIndex runs from elsewhere, for example from onTopBarShown.
     */
    public int selectedIndex;

    public static PlayerFragment newInstance(String param1, String param2) {
        return new PlayerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callback fails here with a ClassCastException.
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_player, container, false);
        List<String> names = new ArrayList<>();
        for (TypeBean type : MyApplication.getInstance().typeList) {
            names.add(type.getName());
        }
        typeView = view.findViewById(R.id.lv_live_type);
        typeView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_live, names));
        // Clicks always rebuild the channel list, even for the current category, unlike selection
        // events.
        typeView.setOnItemClickListener((parent, v, position, id) -> selectIndex(position));
        typeView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                callback.markUserActivity();
                // Skips the category already shown, so a repeated selection event does not rebuild
                // the channel list.
                if (position != selectedIndex) {
                    selectIndex(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Up from the first category goes to the top bar's person button.
        typeView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                    && typeView.getSelectedItemPosition() == 0) {
                callback.onPersonFocus(true);
                return true;
            }
            return false;
        });
        channelView = view.findViewById(R.id.lv_live_channel);
        // Position indexes channels, which selectIndex keeps in step with the adapter built from
        // it.
        channelView.setOnItemClickListener((parent, v, position, id) -> callback.onChannelPlayed(channels.get(position), false));
        return view;
    }

    /** Marks category index and lists its channels. */
    public void selectIndex(int index) {
        selectedIndex = index;
        typeView.setItemChecked(index, true);
        // The index must lie within typeList. A classfy id with no entry gives null, which becomes
        // an empty list, so the adapter and clicks never see null.
        List<ChannelBean> list = MyApplication.getInstance().channelsByType.get(MyApplication.getInstance().typeList.get(index).getClassfyId());
        channels = list == null ? new ArrayList<>() : list;
        // Builds a new adapter on every call; ListFragment.names supplies the text for each
        // channel.
        channelView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_live, ListFragment.names(channels)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The saved category and channel are selected when the top bar opens. */
    public void onTopBarShown() {
        // The category must come first, because it replaces the channel adapter that setSelection
        // then positions.
        selectIndex(MyApplication.lastTypeIndex);
        channelView.setSelection(MyApplication.lastChannelIndex);
        channelView.requestFocus();
    }

    public void setChannel(ChannelBean channelBean) {
        channel = channelBean;
    }

    /** True while a cr channel is set whose password has not been given. */
    public boolean isVipUnsaved() {
        return channel != null && channel.isCr() && !passwordVerified;
    }

    public void moveLeft() {
        typeView.requestFocus();
    }
}
