/*
 * Feeds the music player list and draws each row with the player's icon, its name and a selected
 * or unselected marker. selectItem holds the single highlighted position. setSelectItem only
 * stores it, so callers follow it with notifyDataSetChanged to redraw. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.vallelia.veryfitpro.module.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;

import java.util.List;

public class MusicControlAdapter extends BaseAdapter {
    private Context context;
    private List<MusicPlayData> musicPlayDatas;
    /**
     * -1 matches no position, so every row starts unmarked until a selection is set.
     */
    private int selectItem = -1;

    public MusicControlAdapter(Context context, List<MusicPlayData> musicPlayDatas) {
        this.context = context;
        this.musicPlayDatas = musicPlayDatas;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never calls getItem or getView on it.
        return musicPlayDatas == null ? 0 : musicPlayDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return musicPlayDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the list view supplies its layout params
            // when it adds the row.
            convertView = View.inflate(context, R.layout.music_control_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.music_play_item_iv);
            holder.playName = (TextView) convertView.findViewById(R.id.music_play_item_tv);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.select_music_play_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MusicPlayData data = (MusicPlayData) getItem(position);

        holder.image.setImageDrawable(data.getPlayIcon());
        holder.playName.setText(data.getPlayName());
        // Both branches set the marker because a recycled row still carries the image from the row
        // it showed before.
        if (selectItem == position) {
            holder.selectImg.setImageResource(R.drawable.music_control_sel);
        } else {
            holder.selectImg.setImageResource(R.drawable.music_control_unsel);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView playName;
        ImageView selectImg;
    }
}
