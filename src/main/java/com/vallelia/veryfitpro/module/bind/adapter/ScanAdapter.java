/*
 * Shows scanned BLE devices as list rows and keeps a holder of child views in each row's tag so
 * recycled rows skip the lookups. Rows come from the list given to the constructor, which is kept
 * by reference. clear empties that same list without notifying the view. The row whose device
 * equals checkDevice shows a progress bar while setConnecting(true) is in effect. Once connecting
 * ends, that row shows a selection mark only if BLEManager reports a connection.
 */
package com.vallelia.veryfitpro.module.bind.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.veryfitpro.R;

import java.util.ArrayList;

public class ScanAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BLEDevice> entities;
    private boolean isConnecting = false;
    /**
     * Device the user picked, compared with each row through equals; rows that don't match show
     * neither the mark nor the progress bar.
     */
    public BLEDevice checkDevice;

    class ViewHolder {
        private TextView tvMac, tvName, tvRess;
        private ImageView selView;
        private ProgressBar progress;
    }

	public ScanAdapter(Context ctx, ArrayList<BLEDevice> list) {
		context = ctx;
		entities = list;
	}

    public void clear() {
        entities.clear();
    }
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public BLEDevice getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflates and looks up child views only when no recycled row is offered; a recycled row
        // already carries its holder as the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_device, null);
            vh = new ViewHolder();
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_basic_name);
            vh.tvRess = (TextView) convertView.findViewById(R.id.tv_basic_rssi);
            vh.tvMac = (TextView) convertView.findViewById(R.id.tv_basic_mac);
            vh.selView = (ImageView) convertView.findViewById(R.id.view_select);
            vh.progress = (ProgressBar) convertView.findViewById(R.id.scan_progress);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BLEDevice item = entities.get(position);

		// An RSSI of exactly 0 switches the name and address to the aaad colour; any other value
		// uses the grey tips colour.
		if(item.mRssi == 0){
			vh.tvName.setTextColor(convertView.getContext().getResources().getColor(R.color.aaad));
			vh.tvMac.setTextColor(convertView.getContext().getResources().getColor(R.color.aaad));
		}else{
			vh.tvName.setTextColor(convertView.getContext().getResources().getColor(R.color.tips_grey_color));
			vh.tvMac.setTextColor(convertView.getContext().getResources().getColor(R.color.tips_grey_color));
		}

		vh.tvName.setText(item.mDeviceName);
		if (item.mRssi == 0) {
			vh.tvRess.setText("-" + item.mRssi);
		} else {
			vh.tvRess.setText(item.mRssi + "");
		}

        // The address line also carries the raw RSSI after a "---" separator.
        vh.tvMac.setText(item.mDeviceAddress + "---" +item.mRssi);

        // For the chosen device, connecting shows only the spinner, and afterwards the mark
        // appears only when connected. Other rows use INVISIBLE for the mark, so its space stays
        // reserved and rows keep equal widths.
        if (item.equals(checkDevice)) {
            if (isConnecting()) {
                vh.progress.setVisibility(View.VISIBLE);
                vh.selView.setVisibility(View.GONE);
            } else {
                vh.progress.setVisibility(View.GONE);
                if (BLEManager.isConnected()) {
                    vh.selView.setVisibility(View.VISIBLE);
                } else {
                    vh.selView.setVisibility(View.GONE);
                }

            }
        } else {
            vh.selView.setVisibility(View.INVISIBLE);
            vh.progress.setVisibility(View.GONE);
        }

		return convertView;
	}

    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * Redraws every row so the chosen row switches between spinner and mark right away.
     */
    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
        notifyDataSetChanged();
    }
}
