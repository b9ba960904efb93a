package app.home.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.config.AppConfig;
import com.calvemex.android.model.BannerModel;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * One full-size page per banner; the image is fetched on a background thread and set on the main thread.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {

    public Context context;
    public List<BannerModel> banners;

    public BannerAdapter(Context context, List<BannerModel> banners) {
        this.context = context;
        this.banners = banners;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageView image = holder.image;
        String url = banners.get(position).getImgUrl();
        image.setImageDrawable(null);
        image.setTag(url);
        new Thread(() -> {
            try {
                Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // The holder may have been bound to another banner meanwhile.
                image.post(() -> {
                    if (url.equals(image.getTag())) {
                        image.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                AppConfig.log("banner " + url + ": " + e);
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        public Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
