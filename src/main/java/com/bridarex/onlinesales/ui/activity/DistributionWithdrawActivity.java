/*
 * Lets the user request a payout of the distribution earnings passed in through the intent, either
 * to a bank card or to a prepaid balance. A radio group chooses the mode by showing one of two
 * included layouts. Setup runs in a fixed order: views are bound, the account bean is read from
 * the intent extra, and only then are views filled and listeners attached, since both depend on
 * accountData. Each mode checks the typed amount against getSHARE_MONEY, shows a loading dialog
 * and runs a request task; on success it sets result 1 and finishes. Bank card details are added
 * or edited in AddBankCardActivity under request code 101 and copied back into accountData.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.distribution.request.CashApplyBankTask;
import com.bridarex.onlinesales.distribution.request.CashApplyRemainderTask;
import com.bridarex.onlinesales.bean.distribution.DistributionAccountBean;
import com.bridarex.onlinesales.utils.BigDecimalUtils;
import com.bridarex.onlinesales.utils.InputFilters;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class DistributionWithdrawActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_withdraw_bank_card)
    RadioButton rbWithdrawBankCard;
    @BindView(R.id.rb_withdraw_balance)
    RadioButton rbWithdrawBalance;
    @BindView(R.id.rg_withdraw)
    RadioGroup rgWithdraw;
    @BindView(R.id.rl_add_bank_card)
    RelativeLayout rlAddBankCard;
    @BindView(R.id.tv_bank_card_id)
    TextView tvBankCardId;
    @BindView(R.id.tv_bank_card_all_money)
    TextView tvBankCardAllMoney;
    @BindView(R.id.et_bank_card_withdraw_money)
    EditText etBankCardWithdrawMoney;
    @BindView(R.id.tv_bank_card_withdraw_explain)
    TextView tvBankCardWithdrawExplain;
    @BindView(R.id.btn_bank_card_withdraw)
    Button btnBankCardWithdraw;
    @BindView(R.id.tv_balance_all_money)
    TextView tvBalanceAllMoney;
    @BindView(R.id.et_balance_withdraw_money)
    EditText etBalanceWithdrawMoney;
    @BindView(R.id.tv_balance_withdraw_explain)
    TextView tvBalanceWithdrawExplain;
    @BindView(R.id.btn_balance_withdraw)
    Button btnBalanceWithdraw;
    @BindView(R.id.ll_bank_card_layout)
    LinearLayout llBankCardLayout;
    @BindView(R.id.rl_bank_card_id)
    RelativeLayout rlBankCardId;
    @BindView(R.id.tv_bank_card_money_over_tip)
    TextView tvBankCardMoneyOverTip;
    @BindView(R.id.tv_balance_money_over_tip)
    TextView tvBalanceMoneyOverTip;

    /**
     * Account bean read from the "accountData" extra. The amount, card and submit listeners all
     * read it, and it is updated in place when the card changes, so later checks see the current
     * card number.
     */
    private DistributionAccountBean.DataBean accountData;
    /**
     * Included layouts for the bank card and balance modes, toggled by the radio group; they are
     * looked up with findViewById rather than bound fields.
     */
    private View bankCardView;
    private View balanceView;
    /**
     * One dialog is shared by both submit paths; it is shown before a task runs and dismissed in
     * both the success and failure callbacks.
     */
    private LayoutResDialog loadingDialog;
    /**
     * Each valid submit creates a new task instance and overwrites this field.
     */
    private CashApplyBankTask bankCardWithdrawTask;
    private CashApplyRemainderTask balanceWithdrawTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_withdraw);
        // Binding must come before the init calls, which dereference the bound views.
        ButterKnife.bind(this);

        // Must run before initViews and initListeners because both read accountData.
        loadAccountData();
        initViews();
        initListeners();
    }

    /**
     * 拿到分销业务账户信息
     */
    private void loadAccountData() {
        Intent intent = getIntent();
        accountData = intent.getParcelableExtra("accountData");
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        rlAddBankCard.setVisibility(View.VISIBLE);
        bankCardView = findViewById(R.id.in_withdraw_bank_card);
        balanceView = findViewById(R.id.in_withdraw_balance);
        loadingDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
        // When getSHARE_MONEY returns "100.00", the hint reads 最多可提现100.00元; the same hint is used
        // for both amount fields.
        SpannableString ss = new SpannableString("最多可提现" + accountData.getSHARE_MONEY() + "元");//定义hint的值
        // dip=true makes the size 14dp, and the span covers the whole hint text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the empty string counts as having no card: the add-card row is shown and the card
        // row hidden. Any other value is displayed as the card number.
        if ("".equals(accountData.getBANKACCOUNT())){
            rlAddBankCard.setVisibility(View.VISIBLE);
            rlBankCardId.setVisibility(View.GONE);
        } else{
            rlAddBankCard.setVisibility(View.GONE);
            rlBankCardId.setVisibility(View.VISIBLE);
            tvBankCardId.setText(accountData.getBANKACCOUNT());
        }
        // The span-carrying hint is set on both fields as an immutable SpannedString copy.
        etBankCardWithdrawMoney.setHint(new SpannedString(ss));
        etBalanceWithdrawMoney.setHint(new SpannedString(ss));
        tvBankCardWithdrawExplain.setText(accountData.getBANKCASH());
        tvBalanceWithdrawExplain.setText(accountData.getREMAINERCASH());
        // setFilters replaces any filters declared in the layout, so the InputFilters filter is
        // the only one on each amount field.
        etBankCardWithdrawMoney.setFilters(new InputFilter[] { InputFilters.createLengthFilter(2) });
        etBalanceWithdrawMoney.setFilters(new InputFilter[] { InputFilters.createLengthFilter(2) });
    }

    /**
     * 绑定监听器
     */
    private void initListeners() {
        // ToolBar回退按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DistributionWithdrawActivity.this.finish();
            }
        });

        // RadioGroup监听器，用于选择提现方式
        rgWithdraw.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; any other id leaves both layouts'
                // visibility unchanged.
                switch (i) {
                    case R.id.rb_withdraw_balance :
                        bankCardView.setVisibility(View.GONE);
                        balanceView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_withdraw_bank_card :
                        bankCardView.setVisibility(View.VISIBLE);
                        balanceView.setVisibility(View.GONE);
                        break;
                }
            }
        });

        // 按银行卡提现
        // 全部提现按钮
        tvBankCardAllMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText fires the text watcher on this field, so the over-limit tip is
                // re-evaluated for the filled-in amount.
                etBankCardWithdrawMoney.setText(accountData.getSHARE_MONEY());
            }
        });
        // 申请提现按钮
        btnBankCardWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order. A card must exist, then the amount must be non-empty and
                // not a lone ".", then a compareDecimal(available, entered) result of -1 is
                // treated as exceeding the limit. Only when all pass is the request sent.
                if ("".equals(accountData.getBANKACCOUNT())) {
                    ToastUtil.showErrorToast(DistributionWithdrawActivity.this, "请先添加银行卡");
                } else if (TextUtils.isEmpty(etBankCardWithdrawMoney.getText()) || ".".equals(etBankCardWithdrawMoney.getText().toString())) {
                    ToastUtil.showErrorToast(DistributionWithdrawActivity.this,"请输入提现金额");
                } else if (BigDecimalUtils.compareDecimal(accountData.getSHARE_MONEY(),etBankCardWithdrawMoney.getText().toString()) == -1){
                    ToastUtil.showErrorToast(DistributionWithdrawActivity.this, "申请金额超过可提现金额");
                } else {
                    loadingDialog.show();
                    // The raw field text is sent as the amount, unchanged.
                    bankCardWithdrawTask = new CashApplyBankTask(DistributionWithdrawActivity.this, etBankCardWithdrawMoney.getText().toString());
                    bankCardWithdrawTask.setListener(new CashApplyBankTask.CashApplyBankCallback() {
                        @Override
                        public void onSuccess(String tips) {
                            loadingDialog.dismiss();
                            ToastUtil.showSuccessToast(DistributionWithdrawActivity.this, tips);
                            // Result code 1 is handed back to the starting activity before this
                            // one finishes.
                            setResult(1);
                            finish();
                        }

                        @Override
                        public void onFailure(String tips) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(DistributionWithdrawActivity.this, tips);
                        }
                    });
                    bankCardWithdrawTask.execute();
                }
            }
        });
        // 修改银行卡信息
        rlBankCardId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode passes the current name and card number; the outcome arrives in
                // onActivityResult under request code 101.
                Intent intent = new Intent(DistributionWithdrawActivity.this, AddBankCardActivity.class);
                intent.putExtra("flag", "update");
                intent.putExtra("realName", accountData.getNAME());
                intent.putExtra("bankCardId", accountData.getBANKACCOUNT());
                startActivityForResult(intent, 101);
            }
        });
        // 添加银行卡
        rlAddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add mode sends only the name and shares request code 101 with edit mode, so both
                // outcomes are handled by the same branch.
                Intent intent = new Intent(DistributionWithdrawActivity.this, AddBankCardActivity.class);
                intent.putExtra("flag", "add");
                intent.putExtra("realName", accountData.getNAME());
                startActivityForResult(intent, 101);
            }
        });
        // 监听EditText变化
        etBankCardWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit to toggle the over-limit tip. Empty text or a lone "." hides
                // it, so this watcher never passes an incomplete number to compareDecimal.
                if (TextUtils.isEmpty(etBankCardWithdrawMoney.getText()) || ".".equals(etBankCardWithdrawMoney.getText().toString())){
                    tvBankCardMoneyOverTip.setVisibility(View.GONE);
                } else if(BigDecimalUtils.compareDecimal(accountData.getSHARE_MONEY(),etBankCardWithdrawMoney.getText().toString()) == -1){
                    tvBankCardMoneyOverTip.setVisibility(View.VISIBLE);
                } else {
                    tvBankCardMoneyOverTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // 按预存余额提现
        // 全部提现按钮
        tvBalanceAllMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the bank card mode, the balance mode caps the amount at getSHARE_MONEY, not
                // at a separate balance figure.
                etBalanceWithdrawMoney.setText(accountData.getSHARE_MONEY());
            }
        });
        // 申请提现按钮
        btnBalanceWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as the bank card submit, except that no card is required.
                if (TextUtils.isEmpty(etBalanceWithdrawMoney.getText()) || ".".equals(etBalanceWithdrawMoney.getText().toString())) {
                    ToastUtil.showErrorToast(DistributionWithdrawActivity.this,"请输入提现金额");
                } else if (BigDecimalUtils.compareDecimal(accountData.getSHARE_MONEY(),etBalanceWithdrawMoney.getText().toString()) == -1){
                    ToastUtil.showErrorToast(DistributionWithdrawActivity.this, "申请金额超过可提现金额");
                } else {
                    loadingDialog.show();
                    balanceWithdrawTask = new CashApplyRemainderTask(DistributionWithdrawActivity.this, etBalanceWithdrawMoney.getText().toString());
                    balanceWithdrawTask.setListener(new CashApplyRemainderTask.CashApplyRemainderCallback() {
                        @Override
                        public void onSuccess(String tips) {
                            loadingDialog.dismiss();
                            ToastUtil.showSuccessToast(DistributionWithdrawActivity.this, tips);
                            setResult(1);
                            finish();
                        }

                        @Override
                        public void onFailure(String tips) {
                            loadingDialog.dismiss();
                            ToastUtil.showErrorToast(DistributionWithdrawActivity.this, tips);
                        }
                    });
                    balanceWithdrawTask.execute();
                }
            }
        });
        // 监听EditText变化，用于判断所填金额是否大于可提现金额
        etBalanceWithdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher evaluates in afterTextChanged, while the bank card one uses
                // onTextChanged; the tip logic is otherwise identical.
                if (TextUtils.isEmpty(etBalanceWithdrawMoney.getText()) || ".".equals(etBalanceWithdrawMoney.getText().toString())){
                    tvBalanceMoneyOverTip.setVisibility(View.GONE);
                } else if(BigDecimalUtils.compareDecimal(accountData.getSHARE_MONEY(),etBalanceWithdrawMoney.getText().toString()) == -1){
                    tvBalanceMoneyOverTip.setVisibility(View.VISIBLE);
                } else {
                    tvBalanceMoneyOverTip.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 银行卡信息有修改，同步显示
        if (requestCode == 101 && resultCode == 1){
            // Expects the returned intent to carry the new card number under "bankCashIdChanged";
            // any result code other than 1 leaves the shown card unchanged.
            String bankCashIdChanged=data.getStringExtra("bankCashIdChanged");
            // Updating accountData keeps the submit check and the edit intent in step with the new
            // card; the rows then switch to the card view.
            accountData.setBANKACCOUNT(bankCashIdChanged);
            rlAddBankCard.setVisibility(View.GONE);
            rlBankCardId.setVisibility(View.VISIBLE);
            tvBankCardId.setText(accountData.getBANKACCOUNT());
        }
    }

}
