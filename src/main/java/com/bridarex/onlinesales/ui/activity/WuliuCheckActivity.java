/*
 * Shows a tracking list for one shipment and lets the user dial or copy a number tapped in it. The
 * shipment arrives as a Parcelable extra and is handed to LogisticsTrackAdapter. The adapter's
 * text-click callback then opens a small dialog with call and copy actions. The order in onCreate
 * matters: the extra must be loaded before setupRecycler passes it on, and the adapter must exist
 * before setupListeners registers on it.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.order.LogisticsTrackAdapter;
import com.bridarex.onlinesales.bean.order.OrderSelectDetailsTranBean;
import com.bridarex.onlinesales.view.ToastUtil;

public class WuliuCheckActivity extends AppCompatActivity {

    @BindView(R.id.tb_title)
    Toolbar tbTitle;
    @BindView(R.id.rv_wuliu_check_list)
    RecyclerView rvWuliuCheckList;
    private LogisticsTrackAdapter adapter;
    private OrderSelectDetailsTranBean.DataBean tranBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wuliu_check);
        // Binding must follow setContentView so the annotated views can be found, and it must come
        // before any use of tbTitle or rvWuliuCheckList.
        ButterKnife.bind(this);
        
        loadIntentData();
        setupRecycler();
        setupListeners();
    }
    
    private void loadIntentData() {
        Intent intent = getIntent();
        // There is no null check: an intent without "tranDataBean" leaves tranBean null, and that
        // null goes to the adapter.
        tranBean = intent.getParcelableExtra("tranDataBean");
    }
    
    private void setupRecycler() {
        adapter = new LogisticsTrackAdapter(this);
        rvWuliuCheckList.setLayoutManager(new LinearLayoutManager(this));
        rvWuliuCheckList.setAdapter(adapter);
        adapter.setData(tranBean);
    }
    
    private void setupListeners() {
        tbTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        // 设置单号点击监听
        adapter.setListener(new LogisticsTrackAdapter.OnTextClickListener() {
            @Override
            public void onTextClick(String number) {
                // The tapped text is passed through unchanged as the number to show, dial or copy.
                showNumberDialog(number);
            }
        });
    }
    
    private void showNumberDialog(final String number) {
        // Inflated with a null parent because the AlertDialog hosts the view itself, so layout
        // params on the XML root are not applied.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_numbers_click, null);
        TextView tvNumbers = layout.findViewById(R.id.tv_numbers);
        TextView tvCall = layout.findViewById(R.id.tv_call);
        TextView tvCopy = layout.findViewById(R.id.tv_copy);
        
        tvNumbers.setText(number);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        // dialog is final so the button listeners, attached after show, can dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.show();
        
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call,
                // so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // "express_number" is just the clip's label; the copied text is the number itself.
                ClipData clip = ClipData.newPlainText("express_number", number);
                clipboard.setPrimaryClip(clip);
                ToastUtil.showSuccessToast(WuliuCheckActivity.this, "已复制成功");
            }
        });
    }
}
