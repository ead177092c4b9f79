/*
 * Shows the info entries of one pick-garden project in a list and opens a video player when one is
 * tapped. onCreate binds the views, reads branchId and projectId from the launching intent, sets
 * up the list and a loading dialog, attaches listeners and then starts one background request.
 * That order matters because loadData uses the dialog and adapter built earlier and the ids read
 * from the intent. The request's callback fills the adapter and toggles the empty-state layout,
 * and onDestroy cancels a still-running request and closes the dialog.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.pick.tasks.PickGardenProductInfoTask;
import com.bridarex.onlinesales.adapter.pickgarden.PickGardenInfoAdapter;
import com.bridarex.onlinesales.bean.pick.PickGardenProductInfoBean;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class PickGardenProjectInfoActivity extends AppCompatActivity {

    @BindView(R.id.tb_pick_garden_project_info_title)
    Toolbar tbPickGardenProjectInfoTitle;
    @BindView(R.id.rv_pick_garden_project_info_list)
    RecyclerView rvPickGardenProjectInfoList;
    @BindView(R.id.ll_pick_garden_project_info_empty)
    LinearLayout llPickGardenProjectInfoEmpty;

    /**
     * Both ids come from intent extras and are passed unchanged to the request, and a missing
     * extra leaves them null.
     */
    private String projectId;
    private String branchId;


    private PickGardenProductInfoTask task;
    private PickGardenInfoAdapter adapter;
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_garden_project_info);
        ButterKnife.bind(this);
        loadIntentParams();
        initViews();
        initListeners();
        loadData();
    }


    private void loadIntentParams() {
        Intent intent = getIntent();
        branchId = intent.getStringExtra("branchId");
        projectId = intent.getStringExtra("projectId");
    }

    private void initViews() {
        adapter = new PickGardenInfoAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvPickGardenProjectInfoList.setLayoutManager(manager);
        rvPickGardenProjectInfoList.setAdapter(adapter);
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initListeners() {
        tbPickGardenProjectInfoTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter.setOnItemClickListener(new PickGardenInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PickGardenProjectInfoActivity.this, VideoPlayActivity.class);
                // The position indexes the adapter's current list, so the tapped row's video path
                // is forwarded under the "videoPath" extra.
                intent.putExtra("videoPath",adapter.getInfos().get(position).getINFOVIDEO());
                startActivity(intent);
            }
        });
    }


    private void loadData() {
        // Without a network connection no request is made and only an error toast appears, leaving
        // the list and empty view as they were.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            task = new PickGardenProductInfoTask("YOUR_API_KEY", branchId, projectId)
                    .setListener(new PickGardenProductInfoTask.Callback() {
                        @Override
                        public void onSuccess(PickGardenProductInfoBean bean) {
                            loadingDialog.dismiss();
                            // A success flag of 1 means the data is usable; any other value shows
                            // the bean's message instead and keeps the previous list.
                            if (bean.getSuccess() == 1) {
                                adapter.setInfos(bean.getData());
                                // An empty result, for example zero entries, shows the empty-state
                                // layout, while one or more entries hide it.
                                if (adapter.getInfos().size() <= 0) {
                                    llPickGardenProjectInfoEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llPickGardenProjectInfoEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showErrorToast(PickGardenProjectInfoActivity.this, bean.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // The dialog is dismissed in both callbacks, so it does not stay up
                            // after either outcome.
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(PickGardenProjectInfoActivity.this, error);
                        }
                    });
            task.execute();
        } else {
            ToastUtil.showErrorToast(PickGardenProjectInfoActivity.this, "无网络，请先进行网络设置！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a request whose status is still RUNNING is cancelled, and cancel(true) also allows
        // its worker thread to be interrupted.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }
}
