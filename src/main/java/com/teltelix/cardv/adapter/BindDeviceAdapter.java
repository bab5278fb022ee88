/*
 * Builds list rows for recorder devices from a list of BindDeviceModel entries. Each row shows the
 * device's name, its Wi-Fi connection status and icon, and a settings-or-bind button. getView
 * reuses a row's view holder when the recycled view carries one, fills the row from the model at
 * that position, and wires the button to the public listener. The showSettings flag is fixed at
 * construction and decides, for every row, whether the settings area is shown and how far the
 * bottom image is inset from the right.
 */
package com.teltelix.cardv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltelix.cardv.callback.ItemClickListener;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class BindDeviceAdapter extends BaseAdapter {

    public ArrayList<BindDeviceModel> getDevices() {
        return devices;
    }

    /**
     * Replaces the backing list without notifying the list view, so the caller has to call
     * notifyDataSetChanged for the change to appear.
     */
    public void setDevices(ArrayList<BindDeviceModel> devices) {
        this.devices = devices;
    }

    private Context context;

    private ArrayList<BindDeviceModel> devices;
    private LayoutInflater inflater;

    private boolean showSettings;

    /**
     * Receives button clicks; it may be left null, in which case clicks are ignored.
     */
    public ItemClickListener listener;

    public BindDeviceAdapter(Context context, ArrayList<BindDeviceModel> devices, boolean showSettings) {
        this.devices = devices;
        this.context = context;
        this.showSettings = showSettings;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the model; callers that want the device read
        // getDevices().get(i).
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BindDeviceViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.bind_device_listlayout, null);
            viewHolder = new BindDeviceViewHolder();
            bindViews(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            // A recycled view without a holder tag is discarded and a fresh row is inflated, so
            // the cast below only runs on views this adapter built.
            if (view.getTag() == null) {
                view = inflater.inflate(R.layout.bind_device_listlayout, null);
                viewHolder = new BindDeviceViewHolder();
                bindViews(viewHolder, view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (BindDeviceViewHolder) view.getTag();
            }
        }

        BindDeviceModel model = devices.get(i);
        // set device name
        if (model.getDevice_name() != null) {
            viewHolder.deviceNameView.setText(model.getDevice_name());
        } else {
            viewHolder.deviceNameView.setText(model.getWifi_name());
        }

        // The status line is shown only for devices connected over Wi-Fi: either an unbound
        // warning, or a connected message with the Wi-Fi name on a second line.
        if (model.isConnectByWiFi()) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            if (!model.isBindToServer()) {
                viewHolder.statusView.setText("设备可能未绑定");
            } else {
                viewHolder.statusView.setText("已连接上记录仪\n" + model.getWifi_name());
            }
            viewHolder.deviceIconView.setImageResource(R.mipmap.device_connect);
        } else {
            viewHolder.statusView.setText("");
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.deviceIconView.setImageResource(R.mipmap.device_disconnect);
        }

        // Bound devices get the settings label and unbound ones get the bind label, whatever their
        // connection state.
        if (model.isBindToServer()) {
            viewHolder.settingTextView.setText(R.string.dv_setting);
        } else {
            viewHolder.settingTextView.setText(R.string.bind);
        }

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewHolder.settingBottomView.getLayoutParams();
        if (showSettings) {
            // 70 dp is converted to pixels by screen density, so density 2.0 gives a 140-pixel
            // margin, leaving room for the visible settings area.
            param.rightMargin = (int) (70 * Tools.getOutMetrice().density);
            viewHolder.settingLayout.setVisibility(View.VISIBLE);
        } else {
            param.rightMargin = 0;
            viewHolder.settingLayout.setVisibility(View.GONE);
        }

        // The params object was changed in place; setting it back makes the view apply the new
        // margin.
        viewHolder.settingBottomView.setLayoutParams(param);


        // The tag is reset on every bind, so a recycled button reports the row it currently shows,
        // not the one it was built for.
        viewHolder.settingButton.setTag(i);
        viewHolder.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports a one-based position, so the row at index 0 is delivered as 1.
                    listener.onItemClick((Integer) view.getTag() + 1, view);
                }
            }
        });
        return view;
    }

    private void bindViews(BindDeviceViewHolder holder, View itemView) {
        holder.deviceNameView = (TextView) itemView.findViewById(R.id.bind_device_textview);
        holder.statusView = (TextView) itemView.findViewById(R.id.unbind_alert_view);
        holder.deviceIconView = (ImageView) itemView.findViewById(R.id.bind_device_imageview);
        holder.settingBottomView = (ImageView) itemView.findViewById(R.id.deviceSettingBottomView);
        holder.settingLayout = (RelativeLayout) itemView.findViewById(R.id.deviceSettingView);
        holder.settingButton = (Button) itemView.findViewById(R.id.deviceSettingBtn);
        holder.settingIconView = (ImageView) itemView.findViewById(R.id.settingImageView);
        holder.settingTextView = (TextView) itemView.findViewById(R.id.settingTextView);
    }

    private class BindDeviceViewHolder {
        TextView deviceNameView;
        TextView statusView;
        ImageView deviceIconView;
        ImageView settingBottomView;
        RelativeLayout settingLayout;
        Button settingButton;
        ImageView settingIconView;
        TextView settingTextView;
    }
}
