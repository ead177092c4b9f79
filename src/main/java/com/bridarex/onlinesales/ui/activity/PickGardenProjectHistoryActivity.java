/*
 * Lists a garden's past projects and opens the info page of any one of them. onCreate binds the
 * views with ButterKnife and reads gardenId and branchId from the intent. It sets up the list and
 * adapter, registers the listeners, then fetches the history with PickGardenDetailHistoryTask
 * while a loading dialog is shown. A success flag of 1 fills the adapter and shows the empty
 * layout when there is nothing to show; any other result shows a toast. onDestroy cancels a
 * running request and dismisses the dialog.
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
import com.bridarex.onlinesales.adapter.pickgarden.PickGardenHistoryAdapter;
import com.bridarex.onlinesales.bean.pick.PickGardenDetailHistoryBean;
import com.bridarex.onlinesales.pick.tasks.PickGardenDetailHistoryTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

/**
 * 采摘园往期采摘项目
 */
public class PickGardenProjectHistoryActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which needs these fields to be non-private; they are
     * null before that call.
     */
    @BindView(R.id.tb_pick_garden_project_history_title)
    Toolbar tbPickGardenProjectHistoryTitle;
    @BindView(R.id.rv_pick_garden_project_history)
    RecyclerView rvPickGardenProjectHistory;
    @BindView(R.id.ll_pick_garden_project_history_empty)
    LinearLayout llPickGardenProjectHistoryEmpty;

    /**
     * Only gardenId goes into the query; branchId is just passed on to the project info page.
     */
    private String gardenId;
    private String branchId;

    private PickGardenDetailHistoryTask task;
    private PickGardenHistoryAdapter adapter;
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_garden_project_history);
        ButterKnife.bind(this);
        loadIntentParams();
        // Order matters: initViews creates the adapter that initListeners attaches to, and
        // loadData runs last so that the dialog and adapter already exist when the callbacks fire.
        initViews();
        initListeners();
        loadData();
    }

    private void loadIntentParams() {
        Intent intent = getIntent();
        gardenId = intent.getStringExtra("gardenId");
        branchId = intent.getStringExtra("branchId");
    }

    private void initViews() {
        adapter = new PickGardenHistoryAdapter(this);
        rvPickGardenProjectHistory.setLayoutManager(new LinearLayoutManager(this));
        rvPickGardenProjectHistory.setAdapter(adapter);
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
    }

    private void initListeners() {
        tbPickGardenProjectHistoryTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // "查看" on a past project opens that project's info timeline in this garden's branch.
        adapter.setOnItemClickListener(new PickGardenHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(PickGardenProjectHistoryActivity.this, PickGardenProjectInfoActivity.class);
                intent.putExtra("branchId", branchId);
                // pos indexes the adapter's current list; the row's PRODUCTID is sent as
                // projectId.
                intent.putExtra("projectId", adapter.getHistories().get(pos).getPRODUCTID());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Without a network only a toast is shown: no dialog, no request, and the empty layout
        // keeps its layout-defined visibility.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            task = new PickGardenDetailHistoryTask("YOUR_APP_KEY", gardenId)
                    .setListener(new PickGardenDetailHistoryTask.Callback() {
                        @Override
                        public void onSuccess(PickGardenDetailHistoryBean result) {
                            // Both callbacks dismiss the dialog first, so it never stays up after
                            // a reply.
                            loadingDialog.dismiss();
                            // Only a success flag of 1 counts as data; anything else shows the
                            // server's message and leaves the list as it was.
                            if (result.getSuccess() == 1) {
                                adapter.setHistories(result.getData());
                                // Checks the list the adapter now holds, so the empty layout
                                // reflects what setHistories kept.
                                if (adapter.getHistories().size() <= 0) {
                                    llPickGardenProjectHistoryEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llPickGardenProjectHistoryEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showErrorToast(PickGardenProjectHistoryActivity.this, result.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(PickGardenProjectHistoryActivity.this, message);
                        }
                    });
            task.execute();
        } else {
            ToastUtil.showErrorToast(PickGardenProjectHistoryActivity.this, "无网络，请先进行网络设置！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only a running request, so a late reply doesn't touch views of a destroyed
        // activity.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
        // Dismisses a dialog that is still showing, so the window doesn't outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
