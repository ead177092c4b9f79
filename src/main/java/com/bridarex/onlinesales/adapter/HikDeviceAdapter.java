/*
 * Shows devices in a RecyclerView as rows holding a captured image, loaded with Glide from each
 * device's getOutPath value, and the device name. The list starts empty and is replaced wholesale
 * by setDevices, which rebinds every row. Taps on the image go to DeviceClickListener with the
 * row's position.
 */
package com.bridarex.onlinesales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.HikDeviceListBean;

import java.util.ArrayList;
import java.util.List;

public class HikDeviceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HikDeviceListBean> devices;
    private DeviceClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((DeviceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public HikDeviceAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so getItemCount returns 0 before setDevices is called.
        devices = new ArrayList<>();
    }

    public DeviceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hik_device_list, parent, false));
    }

    public void bindItemHolder(final DeviceViewHolder itemHolder, int position) {
        itemHolder.nameView.setText(devices.get(position).getDeviceName());
        Glide.with(context).load(devices.get(position).getOutPath()).into(itemHolder.captureView);
        // Each bind replaces the click listener on a recycled holder, so the handler always
        // belongs to the row currently shown.
        itemHolder.captureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read from the holder at click time rather than taken from
                    // the bind argument, because the holder may later show a different row.
                    int position = itemHolder.getLayoutPosition();
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setDevices(List<HikDeviceListBean> devices) {
        // The list must be non-null, since getItemCount calls size() on it.
        this.devices = devices;
        notifyDataSetChanged();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView captureView;
        TextView nameView;

        public DeviceViewHolder(View view) {
            super(view);
            captureView = (ImageView) view.findViewById(R.id.iv_item_hik_device_list_capture);
            nameView = (TextView) view.findViewById(R.id.tv_item_hik_device_list_name);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setOnItemClickListener(DeviceClickListener listener) {
        this.listener = listener;
    }

    public interface DeviceClickListener {
        void onItemClick(int position);
    }
}
