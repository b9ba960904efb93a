package app.tv.live.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bx.live.activity.MainActivity;
import com.bx.live.model.ChannelBean;
import com.calvemex.android.iptv.arb.film.MyApplication;

import java.util.List;

/** Main-thread messages of the live screen: 2 plays the typed channel number, 5 switches channel up or down. */
public class HandlerCallback extends Handler {
    public MainActivity activity;

    public HandlerCallback(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            int number = Integer.parseInt(activity.numberSwitch.getText().toString());
            activity.numberSwitch.setText("");
            for (ChannelBean channel : MyApplication.getInstance().channelList) {
                if (channel.getOrder() == number) {
                    activity.currentChannel = channel;
                    activity.playChannel(false, 0);
                    return;
                }
            }
            activity.noChannelView.setVisibility(View.VISIBLE);
            activity.hideHandler.sendEmptyMessageDelayed(activity.msgHideTips, 3000);
        } else if (msg.what == activity.msgSwitchChannel) {
            List<ChannelBean> list = MyApplication.getInstance().channelsByType.get(activity.currentChannel.getClassifyId());
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getChannelId() == activity.currentChannel.getChannelId()) {
                    index = i;
                }
            }
            // Up plays the previous channel of the category, down the next; both wrap around.
            index = (index + (activity.moveUp ? list.size() - 1 : 1)) % list.size();
            activity.currentChannel = list.get(index);
            activity.playChannel(false, 0);
        }
    }
}
