/*
 * Leanback presenter that inflates one title view per row and binds a GridTypeBean's name into its
 * TextView. Binding also attaches a click listener that reports to the shared
 * OnTitleSelectListener whether that name is exactly "KIDS". Items of any other type are ignored,
 * so a reused view keeps whatever it last showed.
 */
package com.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bx.soltv.R;
import com.calvemex.android.newhome.model.GridTypeBean;

import app.common.ui.listener.OnTitleSelectListener;

/**
 * 首页主菜单 每行的标题
 */
public class TitlePresenter extends Presenter {

    public TitlePresenter(OnTitleSelectListener listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    public Context mContext;

    public OnTitleSelectListener mListener;

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the Leanback row adds the view to the parent
        // itself; attaching here as well would add it twice.
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_title, parent,
                false);
        return new ViewHolder(cardView);
    }



    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (item instanceof GridTypeBean){
            ViewHolder holder = (ViewHolder) viewHolder;

            // Clears any drawables a reused view may still carry, so every bound title starts as
            // plain text.
            holder.mTvMainTitle.setCompoundDrawables(null, null, null, null);

            holder.mTvMainTitle.setText(((GridTypeBean)item).getName());
            // The tag is set to the literal string "null", not to a null reference.
            holder.mTvMainTitle.setTag("null");
            // A new listener replaces the old one on every bind; the click tells whether the bound
            // title is the kids one.
            holder.mTvMainTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null){
                        // The match is case-sensitive, so a name of "Kids" reports false. A null
                        // listener makes the click do nothing.
                        mListener.onItemSelected("KIDS".equals(((GridTypeBean) item).getName()));
                    }
                }
            });
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        public TextView mTvMainTitle;
        public ViewHolder(View view) {
            super(view);
            // The id is looked up once per holder, and every later bind reuses this reference.
            mTvMainTitle = view.findViewById(R.id.tv_main_title);

        }
    }
}
