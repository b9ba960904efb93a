package app.tv.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bx.live.activity.MainActivity;
import com.bx.soltv.R;
import com.calvemex.android.activity.OneKeyCruiseActivity;
import com.calvemex.android.model.OneKey;

import app.tv.live.util.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Clicks on the top bar's person and list buttons and on the lock button of the live screen. */
public class ClickListener implements View.OnClickListener {
    public MainActivity activity;

    public ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_top_persion_lay) {
            // Network check for the playing channel: its address is the speed-test URL; a tvbus://<id>
            // channel shares that stream id.
            String path = activity.currentChannel.getPlayUrls().get(0).getPath();
            String streamId = path.startsWith("tvbus://") ? path.substring(8) : "";
            List<String> shareIds = streamId.isEmpty() ? new ArrayList<>() : Collections.singletonList(streamId);
            OneKey oneKey = new OneKey(Collections.singletonList(activity.playUrl), streamId,
                    Uri.parse(activity.playUrl).getPort(), shareIds);
            activity.startActivity(new Intent(activity, OneKeyCruiseActivity.class).putExtra("OneKey", oneKey));
        } else if (id == R.id.img_top_list_lay) {
            activity.switchMode(0, false);
        } else if (id == R.id.view_lock) {
            AppState.pipStatus = !AppState.pipStatus;
            activity.setControlsLocked(AppState.pipStatus);
            v.setSelected(AppState.pipStatus);
        }
    }
}
