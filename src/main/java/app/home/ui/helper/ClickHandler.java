package app.home.ui.helper;

import android.content.Intent;
import android.view.View;

import com.bx.live.activity.HomeActivity;
import com.bx.live.activity.MainActivity;
import com.bx.live.activity.TipPopupActivity;
import com.bx.live.dialog.TipDialogFragment;
import com.bx.soltv.R;
import com.calvemex.android.activity.IndexActivity;

/**
 * The home tiles: live TV, VOD, renewal, the scan tip and the QR image pick (request 1000).
 */
public class ClickHandler implements View.OnClickListener {

    public HomeActivity activity;

    public ClickHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_tv:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
            case R.id.lay_vod:
                activity.startActivity(new Intent(activity, IndexActivity.class));
                break;
            case R.id.lay_xufei:
                activity.startActivityForResult(new Intent(activity, TipPopupActivity.class), activity.daysRequestCode);
                break;
            case R.id.iv_left_icon:
                new TipDialogFragment().show(activity.getFragmentManager(), "tip");
                break;
            case R.id.iv_default:
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1000);
                break;
        }
    }
}
