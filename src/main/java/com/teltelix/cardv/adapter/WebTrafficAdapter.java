/*
 * Shows one row per bound device with its 4G traffic details. Each row's DeviceViewHolder keeps
 * the device it shows. Binding a new device either renders cached WebTrafficInfo at once or posts
 * a request; its TrafficInfoCallback stores the reply on the device and renders the row. Rendering
 * builds each line as a label followed by a value, with separate color and size spans on each
 * part.
 */
package com.teltelix.cardv.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltelix.cardv.activity.WebTrafficActivity;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.WebTrafficRequest;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

/**
 * 4G流量数据展示
 */
public class WebTrafficAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<BindDeviceModel> devices;

    /**
     * Uses the activity only to get a LayoutInflater; the device list is held without copying.
     */
    public WebTrafficAdapter(WebTrafficActivity context, ArrayList<BindDeviceModel> devices) {
        this.devices = devices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.web_traffic_list,null);
            holder = new DeviceViewHolder();
            convertView.setTag(holder);
            holder.deviceNameView = (TextView) convertView.findViewById(R.id.device_name);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.start_time);
            holder.packageView = (TextView) convertView.findViewById(R.id.taocan);
            holder.activeTimeView = (TextView) convertView.findViewById(R.id.active_time);
            holder.endTimeView = (TextView) convertView.findViewById(R.id.end_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount_view);
        }else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        BindDeviceModel device = devices.get(position);
        // bindDevice does nothing when the holder already shows this device, so binding the same
        // row again sends no new request.
        holder.bindDevice(device);
        holder.rootView = convertView;
        return convertView;
    }
    class DeviceViewHolder{
        /**
         * Package-private so that TrafficInfoCallback can compare it with the device it requested
         * for.
         */
        BindDeviceModel device;
        private TextView deviceNameView;
        private TextView startTimeView;
        private TextView packageView;
        private TextView activeTimeView;
        private TextView endTimeView;
        private TextView statusView;
        private TextView amountView;
        private View rootView;

        private void bindDevice(BindDeviceModel device) {
            // Compared by reference: a different device object triggers a fetch or a render even
            // if it describes the same device.
            if(this.device != device){
                this.device = device;
                if(this.device.getWebTrafficInfo() == null){
                    // Without cached info, the row is drawn only once a reply arrives and the
                    // callback calls render.
                    requestTrafficInfo();
                }else {
                    render();
                }
            }
        }

        private void requestTrafficInfo() {
            // The request carries a fixed code and the device id, and its reply goes to a callback
            // bound to this holder.
            WebTrafficRequest request = new WebTrafficRequest("2052",device.getDevice_id());
            CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new TrafficInfoCallback(DeviceViewHolder.this));
        }

        /**
         * Needs device.getWebTrafficInfo() to be non-null. It is called only after bindDevice has
         * found cached info or the callback has stored some.
         */
        final void render(){
            ForegroundColorSpan titleColor =  new ForegroundColorSpan(Color.parseColor("#000000"));
            RelativeSizeSpan titleSize = new RelativeSizeSpan(1.2f);
            ForegroundColorSpan textColor =  new ForegroundColorSpan(Color.parseColor("#000000"));
            RelativeSizeSpan textSize = new RelativeSizeSpan(1.0f);
            deviceNameView.setText(buildSpannable("设备名称：", device.getDevice_name(),titleColor,textColor,titleSize,textSize));
            startTimeView.setText(buildSpannable("开卡日期：", device.getWebTrafficInfo().getOpen_date(),titleColor,textColor,titleSize,textSize));
            // The package line shows fixed text with its value in red rather than a value taken
            // from the reply.
            packageView.setText(buildSpannable("套餐：", "2GB/月包年套餐",titleColor,new ForegroundColorSpan(0xFFFF0000),titleSize,textSize));
            activeTimeView.setText(buildSpannable("激活时间：", device.getWebTrafficInfo().getActive_date(),titleColor,textColor,titleSize,textSize));
            endTimeView.setText(buildSpannable("套餐到期时间：",device.getWebTrafficInfo().getExpiration_date(),titleColor,textColor,titleSize,textSize));
            String status = "";
            // isNormal decides the status text, and also whether the used traffic comes from
            // useDes in red or is shown as fixed text.
            if(device.getWebTrafficInfo().isNormal()){
                status = "正常";
                amountView.setText(buildSpannable("已用流量：", device.getWebTrafficInfo().useDes(),titleColor,new ForegroundColorSpan(0xFFFF0000),titleSize,textSize));
            }else {
                amountView.setText(buildSpannable("已用流量：","未知",titleColor,textColor,titleSize,textSize));
                status = "查询失败";
            }

            statusView.setText(buildSpannable("卡状态：", status,titleColor,textColor,titleSize,textSize));
        }
        /**
         * Joins the label and the content into one string and spans each part. For example, a
         * label of length 5 and the content "abc" give an 8-character string. The label spans run
         * from index1 = 0 to 4, one less than the label's length, and the content spans run from
         * the first index of the content, 5, to 8.
         */
        public SpannableString buildSpannable(String colorKey, String content, ForegroundColorSpan colorSpanKey, ForegroundColorSpan colorSpanContent, RelativeSizeSpan sizeSpanKey, RelativeSizeSpan sizeSpanContent){
            SpannableString result;
            String meg = colorKey + content;
            result = new SpannableString(meg);
            int index1 = meg.indexOf(colorKey);
            int index2 = meg.indexOf(content);
            result.setSpan(colorSpanKey,index1,colorKey.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(sizeSpanKey,index1,colorKey.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(colorSpanContent,index2,meg.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.setSpan(sizeSpanContent,index2,meg.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return result;
        }
    }
}
