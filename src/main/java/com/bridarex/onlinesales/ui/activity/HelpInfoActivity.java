/*
 * Shows the help entries for a topic passed in the launching intent, loads them through
 * HelpInfoTask, and opens a tapped entry's URL in SuYuanInfosActivity. onCreate runs readIntent,
 * initViews, setListeners and the load in that order. The title depends on helpType, and the item
 * listener and the success callback both use the adapter and dataList that initViews creates.
 * dataList is edited in place and the adapter is then notified.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.HelpInfoAdapter;
import com.bridarex.onlinesales.bean.HelpInfoBean;
import com.bridarex.onlinesales.task.HelpInfoTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助信息页。
 */
public class HelpInfoActivity extends AppCompatActivity {
    @BindView(R.id.tb_title)
    Toolbar tbTitle;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rv_help_info_list)
    RecyclerView rvHelpInfoList;

    /**
     * Read from the "helpType" extra and may be null. It chooses the title and is handed to
     * HelpInfoTask.
     */
    private String helpType;
    private LayoutResDialog loadingDialog;
    /**
     * The click handler reads entries from this list by adapter position, so rows and list entries
     * must stay in the same order.
     */
    private List<HelpInfoBean.DataBean> dataList;
    private HelpInfoAdapter adapter;

    private HelpInfoTask helpInfoTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_info);
        ButterKnife.bind(this);

        readIntent();
        initViews();
        setListeners();

        /*请求数据*/
        loadHelpInfo();
    }

    /**
     * 获取传递的数据
     */
    private void readIntent(){
        helpType = getIntent().getStringExtra("helpType");
    }

    /**
     * 初始化界面。
     */
    private void initViews(){
        /*设置顶部栏*/
        if ("account".equals(helpType)){
            // Any other helpType, including null, leaves the title view with whatever text the
            // layout gives it.
            tvTitleName.setText("账户");
        }else if ("share".equals(helpType)){
            tvTitleName.setText("健康大使");
        }
        /*设置loading*/
        loadingDialog = new LayoutResDialog(this,
                R.style.MyDialogStyle,R.layout.dialog);
        /*设置recyclerView*/
        dataList = new ArrayList<>();
        adapter = new HelpInfoAdapter(this,dataList);
        rvHelpInfoList.setLayoutManager(new LinearLayoutManager(this));
        rvHelpInfoList.setAdapter(adapter);
    }

    /**
     * 设置监听器。
     */
    private void setListeners(){
        tbTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new HelpInfoAdapter.HelpInfoClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(HelpInfoActivity.this,SuYuanInfosActivity.class);
                // pos indexes dataList directly, e.g. tapping the third row sends the URL_PATH and
                // URL_NAME of dataList.get(2).
                intent.putExtra("URL",dataList.get(pos).getURL_PATH());
                intent.putExtra("title",dataList.get(pos).getURL_NAME());
                startActivity(intent);
            }
        });
    }

    /**
     * 请求帮助信息数据。
     */
    private void loadHelpInfo(){
        // Without a network, the dialog is not shown and no task starts. Only a toast appears, and
        // the list stays empty.
        if (NetworkUtils.isNetworkAvailable(this)){
            loadingDialog.show();
            // The cast applies to the value returned by execute at the end of the chain, not to
            // the constructor.
            helpInfoTask = (HelpInfoTask) new HelpInfoTask(helpType)
                    .setCallback(new HelpInfoTask.HelpInfoCallback() {
                        @Override
                        public void onSuccess(HelpInfoBean bean) {
                            // The dialog is dismissed in whichever callback runs, success or
                            // error.
                            loadingDialog.dismiss();
                            // A success code other than 1 counts as a failure; the bean's message
                            // is shown and the list keeps its current entries.
                            if (bean.getSuccess() == 1){
                                // Clearing first means a repeated load replaces the entries
                                // instead of appending to them.
                                dataList.clear();
                                dataList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }else {
                                ToastUtil.showErrorToast(HelpInfoActivity.this,bean.getMessage());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(HelpInfoActivity.this,msg);
                        }
                    }).execute();
        }else {
            ToastUtil.showErrorToast(this,"无网络，请先进行网络设置！");
        }
    }
}
