/*
 * Shows the user's delivery addresses in a pull-to-refresh list and opens AddAddressActivity from
 * the add button. An int flag from the launching intent is passed straight to AddressListTask,
 * which receives the refresh layout and list and fills the list itself. The list loads on create
 * and again on each restart, so returning from the add screen shows fresh data.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.AddressListTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ToastUtil;

public class DeliveryAddressActivity extends AppCompatActivity {

    @BindView(R.id.tb_my_address)
    Toolbar tbMyAddress;
    @BindView(R.id.btn_address_add)
    Button btnAddressAdd;
    @BindView(R.id.rv_my_address)
    RecyclerView rvMyAddress;
    @BindView(R.id.srl_address)
    SwipeRefreshLayout srlAddress;

    private Context context;

    /**
     * Defaults to 0 when the intent has no "flag" extra and is only forwarded to AddressListTask.
     */
    private int addressFlag; // 地址标志

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        ButterKnife.bind(this);
        context = this;

        initData();

        tbMyAddress.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 设置颜色
        srlAddress.setColorSchemeResources(R.color.m_orange, R.color.green);
        // Posted to the layout's message queue, so the spinner is turned on and the load started
        // after the view has been attached.
        srlAddress.post(new Runnable() {
            @Override
            public void run() {
                srlAddress.setRefreshing(true);
                // 加载数据
                loadAddressList();
            }
        });

        // 设置监听
        srlAddress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        addressFlag = intent.getIntExtra("flag", 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 设置颜色
        srlAddress.setColorSchemeResources(R.color.m_orange, R.color.green);
        srlAddress.post(new Runnable() {
            @Override
            public void run() {
                srlAddress.setRefreshing(true);
                // 加载数据
                loadAddressList();
            }
        });

        // 设置监听
        srlAddress.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
            }
        });
    }

    // 加载地址列表
    private void loadAddressList() {
        // Without a network the spinner, started by the posted runnable or by a pull, is stopped
        // here; otherwise the task is handed the refresh layout and list directly.
        if (NetworkUtils.isNetworkAvailable(context)) {
            new AddressListTask(context, srlAddress, rvMyAddress, addressFlag).execute();
        } else {
            // 提示
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
            srlAddress.setRefreshing(false);
        }
    }

    @OnClick(R.id.btn_address_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_address_add:
                // No result is requested; the new address appears because onRestart reloads the
                // list on return.
                startActivity(new Intent(context, AddAddressActivity.class));
                break;
        }
    }
}
