/*
 * Shows the signed-in user's inviter and the users below them. The screen has a header with the
 * inviter's name and phone, counts per user type, a three-column grid of lower users, and a frame
 * where a radio group switches between two fragments. onCreate binds the views and then runs
 * initViews before loadUpperUser, because the network callback fills lowerUserList and notifies
 * lowerUserAdapter, both created in initViews. The data comes from one ShareUpperUserTask started
 * with the user code and phone stored in UserInfoPrefs. Only a response with success 1 changes the
 * screen, and a failure leaves it as it is.
 */
package com.bridarex.onlinesales.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.mine.CommissionDetailAdapter;
import com.bridarex.onlinesales.bean.distribution.ShareUpperUserBean;
import com.bridarex.onlinesales.distribution.request.ShareUpperUserTask;
import com.bridarex.onlinesales.ui.fragment.ShareCommonCustomerFragment;
import com.bridarex.onlinesales.ui.fragment.ShareDistributorFragment;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 下级用户佣金明细界面
 */
public class LowerCommissionDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_inviter_user_name)
    TextView tvInviterUserName;
    @BindView(R.id.tv_inviter_user_phone)
    TextView tvInviterUserPhone;
    @BindView(R.id.rb_common_customer)
    RadioButton rbCommonCustomer;
    @BindView(R.id.rb_distributor)
    RadioButton rbDistributor;
    @BindView(R.id.rg_user_type)
    RadioGroup rgUserType;
    @BindView(R.id.rv_total_list)
    RecyclerView rvTotalList;
    @BindView(R.id.frame_share)
    FrameLayout frameShare;
    @BindView(R.id.tv_lower_total_num)
    TextView tvLowerTotalNum;

    /**
     * Both fragments are created once in initViews and reused. currentFragment is the one now
     * visible in frame_share, and it is the fragment that switchFragment hides.
     */
    private ShareCommonCustomerFragment commonCustomerFragment;
    private ShareDistributorFragment distributorFragment;
    private Fragment currentFragment;

    /**
     * Held so onDestroy can cancel the request if it is still running.
     */
    private ShareUpperUserTask upperUserTask;

    /**
     * Backing list shared with lowerUserAdapter. It is cleared and refilled in place, so the
     * adapter keeps pointing at the same list.
     */
    private List<ShareUpperUserBean.DataBean.LowerDataBean> lowerUserList;
    private CommissionDetailAdapter lowerUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lower_commission_detail);
        ButterKnife.bind(this);

        initViews();
        initListeners();

        loadUpperUser();
    }

    /**
     * Requests inviter and lower-user data only when a network is available; with no network
     * nothing is sent and the views keep their layout defaults. Missing prefs fall back to empty
     * strings, which are still passed to the task.
     */
    private void loadUpperUser() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            String userCode = (String) UserInfoPrefs.getPref(this, "USERCODE", "");
            String phone = (String) UserInfoPrefs.getPref(this, "PHONE", "");
            // The task reference is stored as soon as it starts, so onDestroy can reach it while
            // the request is in flight.
            upperUserTask = (ShareUpperUserTask) new ShareUpperUserTask(userCode, phone).setListener(new ShareUpperUserTask.ShareUpperUserCallback() {
                @Override
                public void onSuccess(ShareUpperUserBean userBean) {
                    // Any success value other than 1 leaves every view unchanged.
                    if (userBean.getSuccess() == 1) {
                        // An empty inviter name hides the text view instead of showing a blank
                        // line. A null name fails this equals check and goes to the else branch,
                        // where it is passed to setText. The phone below follows the same rule.
                        if ("".equals(userBean.getData().getUPPERNAME())) {
                            tvInviterUserName.setVisibility(View.GONE);
                        } else {
                            tvInviterUserName.setVisibility(View.VISIBLE);
                            tvInviterUserName.setText(userBean.getData().getUPPERNAME());
                        }
                        if ("".equals(userBean.getData().getUPPERPHONE())) {
                            tvInviterUserPhone.setVisibility(View.GONE);
                        } else {
                            tvInviterUserPhone.setVisibility(View.VISIBLE);
                            tvInviterUserPhone.setText(userBean.getData().getUPPERPHONE());
                        }
                        // Counts are shown as received. For example, LOWERNUM 12 gives the label
                        // 共计12人, and the two radio labels carry the per-type counts in
                        // parentheses.
                        tvLowerTotalNum.setText("共计" + userBean.getData().getLOWERNUM() + "人");
                        rbCommonCustomer.setText("普通消费者(" + userBean.getData().getLOWERCOMMENNUM() + ")");
                        rbDistributor.setText("健康大使(" + userBean.getData().getLOWERSHARENUM() + ")");
                        // Clearing before addAll replaces the old rows instead of appending to
                        // them, so a repeated load does not duplicate entries.
                        lowerUserList.clear();
                        lowerUserList.addAll(userBean.getData().getLowerData());
                        lowerUserAdapter.notifyDataSetChanged();
                    }
                }

                // The failure message is dropped and the screen stays as it was.
                @Override
                public void onFailure(String failMsg) {
                }
            }).execute();
        }
    }

    /**
     * The first fragment is placed with replace, which puts it into frame_share so later
     * switchFragment calls can hide it.
     */
    private void initViews() {
        commonCustomerFragment = new ShareCommonCustomerFragment();
        distributorFragment = new ShareDistributorFragment();
        showFragment(commonCustomerFragment);

        // Three columns per row. The adapter gets the same list object that loadUpperUser later
        // refills.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvTotalList.setLayoutManager(manager);
        rvTotalList.setHasFixedSize(true);
        lowerUserList = new ArrayList<>();
        lowerUserAdapter = new CommissionDetailAdapter(this, lowerUserList);
        rvTotalList.setAdapter(lowerUserAdapter);
    }

    /**
     * Used only for the initial fragment. currentFragment is set at once even though the commit is
     * carried out later by the fragment manager.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_share, fragment);
        ft.commit();
        currentFragment = fragment;
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgUserType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two radio buttons are ignored.
                switch (checkedId) {
                    case R.id.rb_common_customer:
                        switchFragment(commonCustomerFragment);
                        break;
                    case R.id.rb_distributor:
                        switchFragment(distributorFragment);
                        break;
                }
            }
        });
    }

    /**
     * Hides rather than replaces the visible fragment, so each fragment keeps its views and state.
     * A fragment not yet in the manager is added once; after that it is only shown. Selecting the
     * fragment already visible does nothing.
     */
    private void switchFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!targetFragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.frame_share, targetFragment).commit();
            } else {
                ft.hide(currentFragment).show(targetFragment).commit();
            }
            currentFragment = targetFragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while the task is RUNNING. A task that is PENDING or
        // FINISHED is left alone.
        if (upperUserTask != null && upperUserTask.getStatus() == AsyncTask.Status.RUNNING)
            upperUserTask.cancel(true);
    }
}
