/*
 * Shows the signed-in user's bill list for a chosen month and bill type, reading the user code and
 * phone from the "UserInfos" preferences. onCreate binds views, builds the adapter, popup and
 * dialog, then starts two background tasks: one fills the type list used by the popup, the other
 * fills the bill list shown in the RecyclerView. The date picker and type popup only change the
 * two TextViews; the list is reloaded from their text when the search button is pressed. Tapping a
 * bill opens AccountBalanceRecordDetailActivity with that bill. onDestroy cancels whichever tasks
 * are still running and closes the loading dialog.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.BillAdapter;
import com.bridarex.onlinesales.adapter.PopupTextAdapter;
import com.bridarex.onlinesales.bean.bill.BillListBean;
import com.bridarex.onlinesales.bean.bill.BillTypeBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.task.bill.BillListTask;
import com.bridarex.onlinesales.task.bill.BillTypeTask;
import com.bridarex.onlinesales.utils.DateUtils;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.BillTypePopup;
import com.bridarex.onlinesales.view.LayoutResDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountBalanceRecordActivity
  extends AppCompatActivity
{
  /**
   * The adapter and the popup work on the same list objects that the task callbacks clear and
   * refill, so those lists are created once and never replaced.
   */
  private BillAdapter recordAdapter;
  @BindView(R.id.btn_search)
  Button btnSearch;
  private BillTypeTask billTypeTask;
  private List<String> billTypes;
  @BindView(R.id.ll_no_data)
  LinearLayout llNoData;
  @BindView(R.id.rl_balance_date)
  RelativeLayout rlBalanceDate;
  @BindView(R.id.rl_balance_type)
  RelativeLayout rlBalanceType;
  @BindView(R.id.rv_account_balance_record)
  RecyclerView rvAccountBalanceRecord;
  @BindView(R.id.tb_account_balance)
  Toolbar tbAccountBalance;
  @BindView(R.id.tv_balance_date)
  TextView tvBalanceDate;
  @BindView(R.id.tv_balance_type)
  TextView tvBalanceType;
  @BindView(R.id.tv_no_data)
  TextView tvNoData;
  private BillTypePopup typePopup;
  private List<BillListBean.DataBean> bills;
  private BillListTask billListTask;
  private LayoutResDialog loadingDialog;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The order matters: bind must come before initViews, which uses the bound views; initViews
    // must come before setListeners and the loads, which use the adapter, the popup, the dialog
    // and the default date text.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_balance_record);
    ButterKnife.bind(this);
    initViews();
    setListeners();
    loadBillTypes();
    loadBillList();
  }
  
  /**
   * Builds the request from the stored user code and phone plus the current text of the date and
   * type views, then runs BillListTask; without network it only shows a short toast and keeps the
   * old list.
   */
  private void loadBillList()
  {
    // The same local first holds the preferences and is then reused for the parameter map, which
    // is why it is typed Object and cast at each use.
    Object data = getSharedPreferences("UserInfos", 0);
    String userCode = ((SharedPreferences)data).getString("USERCODE", "");
    String phone = ((SharedPreferences)data).getString("PHONE", "");
    if (NetworkUtils.isNetworkAvailable(this))
    {
      loadingDialog.show();
      data = new HashMap();
      ((Map)data).put("tmp_phone", phone);
      ((Map)data).put("tmp_usercode", userCode);
      ((Map)data).put("tmp_date", tvBalanceDate.getText().toString());
      // If the type text is empty, the request falls back to the same all-bills label that
      // initViews sets.
      if (TextUtils.isEmpty(tvBalanceType.getText())) {
        ((Map)data).put("tmp_flag", "全部账单");
      } else {
        ((Map)data).put("tmp_flag", tvBalanceType.getText().toString());
      }
      billListTask = new BillListTask(this, (Map)data).setCallback(new BillListTask.BillListCallback()
      {
        @Override
        public void onListLoaded(BillListBean bean)
        {
          loadingDialog.dismiss();
          // The list is cleared and refilled in place instead of replaced, so the adapter keeps
          // pointing at the list it was given in initViews.
          bills.clear();
          bills.addAll(bean.getData());
          recordAdapter.notifyDataSetChanged();
          // With zero bills, the empty-state layout is shown with a fixed message; otherwise it is
          // hidden.
          if (bills.size() == 0)
          {
            llNoData.setVisibility(View.VISIBLE);
            tvNoData.setText("暂无相关账单");
          }
          else
          {
            llNoData.setVisibility(View.GONE);
          }
        }
        
        @Override
        public void onError(String message)
        {
          loadingDialog.dismiss();
          bills.clear();
          recordAdapter.notifyDataSetChanged();
          llNoData.setVisibility(View.VISIBLE);
          tvNoData.setText(message);
        }
      });
      billListTask.execute(new Void[0]);
    }
    else
    {
      Toast.makeText(this, "无网络，请先进行网络设置！", 0).show();
    }
  }
  
  /**
   * Fetches the bill type names once at start; the popup offers whatever billTypes holds when it
   * is opened, so it shows nothing until this task succeeds.
   */
  private void loadBillTypes()
  {
    if (NetworkUtils.isNetworkAvailable(this))
    {
      Map<String, Object> params = new HashMap();
      params.put("tmp_appcode", "YOUR_APP_CODE");
      billTypeTask = new BillTypeTask(this, params).setCallback(new BillTypeTask.BillTypeCallback()
      {
        @Override
        public void onTypesLoaded(BillTypeBean bean)
        {
          // Each response replaces the whole type list with each entry's BILLTYPE, in response
          // order, so positions in the popup match positions in billTypes.
          billTypes.clear();
          if (bean.getData().size() > 0) {
            for (int i = 0; i < bean.getData().size(); i++) {
              billTypes.add(bean.getData().get(i).getBILLTYPE());
            }
          }
        }
        
        @Override
        public void onError(String message) {}
      });
      billTypeTask.execute(new Void[0]);
    }
    else
    {
      Toast.makeText(this, "无网络，请先进行网络设置！", 0).show();
    }
  }
  
  private void setListeners()
  {
    tbAccountBalance.setNavigationOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        finish();
      }
    });
    recordAdapter.setItemClickListener(new ItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        Intent intent = new Intent(AccountBalanceRecordActivity.this, AccountBalanceRecordDetailActivity.class);
        Bundle extras = new Bundle();
        // The position indexes the bills list behind the adapter; the bean is passed as a
        // Parcelable under the key "billBean".
        extras.putParcelable("billBean", bills.get(position));
        intent.putExtras(extras);
        startActivity(intent);
      }
    });
    typePopup.setOnItemClickListener(new PopupTextAdapter.OnItemClickListener()
    {
      @Override
      public void onItemClick(View view, int position)
      {
        // The selected position indexes billTypes, the list the popup was built with; choosing a
        // type only updates the label, and the search button must be pressed to reload.
        tvBalanceType.setText((CharSequence)billTypes.get(position));
        typePopup.dismiss();
      }
    });
  }
  
  private void initViews()
  {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvAccountBalanceRecord.setLayoutManager(layoutManager);
    bills = new ArrayList();
    recordAdapter = new BillAdapter(this, bills);
    rvAccountBalanceRecord.setAdapter(recordAdapter);
    billTypes = new ArrayList();
    typePopup = new BillTypePopup(this, billTypes);
    // The month shown starts at the current month in yyyy-MM form, the same pattern the picker
    // writes back, so the first load and later searches send the same date format.
    tvBalanceDate.setText(DateUtils.formatNow("yyyy-MM"));
    tvBalanceType.setText("全部账单");
    loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
  }
  
  /**
   * Only the search button triggers a network load; the date and type views just open pickers.
   */
  @OnClick({R.id.tv_balance_type, R.id.tv_balance_date, R.id.btn_search})
  public void onViewClicked(View view)
  {
    switch (view.getId())
    {
    case R.id.btn_search: 
      loadBillList();
      break;
    case R.id.tv_balance_date: 
      showDatePicker(tvBalanceDate, "yyyy-MM");
      break;
    case R.id.tv_balance_type: 
      typePopup.show(tvBalanceType);
    }
  }
  
  /**
   * Opens the picker at the date parsed from the view's text, or at the current time if the text
   * is empty, and writes the chosen date back with the same pattern.
   */
  private void showDatePicker(final TextView target, final String pattern)
  {
    Calendar selected = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    if (TextUtils.isEmpty(target.getText())) {
      selected.setTime(new Date());
    } else {
      // Parsing with the same pattern used for writing keeps the round trip exact; the text is
      // trimmed first so stray spaces do not affect the parse.
      selected.setTime(DateUtils.parseDate(target.getText().toString().trim(), pattern));
    }
    // year and month only, no later than now
    TimePickerView timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
    {
      @Override
      public void onTimeSelect(Date date, View view)
      {
        // Only the year and month columns are shown, so the written text changes only in those
        // parts.
        String text = DateUtils.formatDate(date.getTime(), pattern);
        target.setText(text);
      }
    }).setType(new boolean[] { true, true, false, false, false, false }).setRangDate(null, endDate).build();
    timePicker.setDate(selected);
    timePicker.show();
  }
  
  /**
   * Only tasks whose status is RUNNING are cancelled; a task that has already finished is left
   * alone.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if ((billTypeTask != null) && (billTypeTask.getStatus() == AsyncTask.Status.RUNNING)) {
      billTypeTask.cancel(true);
    }
    if ((billListTask != null) && (billListTask.getStatus() == AsyncTask.Status.RUNNING)) {
      billListTask.cancel(true);
    }
    if ((loadingDialog != null) && (loadingDialog.isShowing())) {
      loadingDialog.dismiss();
    }
  }
}
