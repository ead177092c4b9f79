/*
 * Walks the user through a three-step area picker: provinces, then the cities of the chosen
 * province, then the country entries of the chosen city, each list fetched by its own load task
 * behind a loading dialog. The level field records which list the shared items list currently
 * shows, and both the item click handler and onBackPressed branch on it. Picking a third-level
 * entry builds a readable area string, returns it with the entry's ZIPCODE and ID under result
 * code 4, and closes. Back steps up one level using the lists already loaded, without fetching
 * them again.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.CityBean;
import com.bridarex.onlinesales.bean.CountryBean;
import com.bridarex.onlinesales.bean.ProvinceBean;
import com.bridarex.onlinesales.task.CityLoadTask;
import com.bridarex.onlinesales.task.CountryLoadTask;
import com.bridarex.onlinesales.task.ProvinceLoadTask;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域
 */

public class ChooseAreaActivity extends AppCompatActivity {

    /**
     * Backs the ListView with items; every reload clears and refills items in the same order as
     * the loaded bean's data, so a click position indexes that data directly.
     */
    private ArrayAdapter<String> adapter;
    private ProvinceBean provinceBean;
    private CityBean cityBean;
    private CountryBean countryBean;

    /**
     * Selections made so far; each is set on click before the next level is requested, and is read
     * by the later load and by the result string.
     */
    private ProvinceBean.Data selectedProvince;
    private CityBean.Data selectedCity;
    private CountryBean.Data selectedCountry;

    private Context context;
    private LayoutResDialog loadingDialog;

    private List<String> items = new ArrayList<>();

    private TextView titleText;
    private Button backButton;
    private ListView listView;

    /**
     * 0 for provinces, 1 for cities, 2 for country entries; starts at 0 and changes only when a
     * load succeeds or back steps up a level.
     */
    private int level;

    /**
     * Static, so the last picked area string outlives this activity and is shared by every
     * instance.
     */
    public static String selectedArea;  //省市区

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_area);

        context = this;
        loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
        titleText = (TextView) findViewById(R.id.title_text);
        backButton = (Button) findViewById(R.id.back_button);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At levels 0 and 1 a click only stores the pick and starts the next load; the
                // list and level change once that load succeeds.
                if (level == 0) {
                    selectedProvince = provinceBean.getData().get(position);
                    loadCities();
                } else if (level == 1) {
                    selectedCity = cityBean.getData().get(position);
                    loadCountries();
                } else if (level == 2) {
                    selectedCountry = countryBean.getData().get(position);
                    // For the four municipalities named here the city name is left out, so
                    // province 北京市 with entry X gives 北京市X, while any other province gives the
                    // province, city and entry names joined in that order.
                    if ("北京市".equals(selectedProvince.getPROVINCE()) || "天津市".equals(selectedProvince.getPROVINCE())
                            || "重庆市".equals(selectedProvince.getPROVINCE()) || "上海市".equals(selectedProvince.getPROVINCE())) {
                        selectedArea = selectedProvince.getPROVINCE() + selectedCountry.getCOUNTRY();
                    } else {
                        selectedArea = selectedProvince.getPROVINCE() + selectedCity.getCITY() + selectedCountry.getCOUNTRY();
                    }
                    // The result reuses the launching intent with three extras added; a caller
                    // reads INFO, ZIPCODE and AREAID after matching result code 4.
                    Intent intent = getIntent();
                    intent.putExtra("INFO", selectedArea);
                    intent.putExtra("ZIPCODE", selectedCountry.getZIPCODE());
                    intent.putExtra("AREAID", selectedCountry.getID());
                    setResult(4, intent);
                    finish();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadProvinces();
    }

    /**
     * 加载省份数据
     */
    private void loadProvinces() {
        // Each loader follows the same pattern: check connectivity, show the dialog, dismiss it in
        // both callbacks, and switch level and refill the list only on a success flag of 1; any
        // failure leaves the current list and level unchanged.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            ProvinceLoadTask provinceLoadTask = new ProvinceLoadTask("YOUR_API_KEY");
            provinceLoadTask.setCallback(new ProvinceLoadTask.ProvinceCallback() {
                @Override
                public void onProvinceLoaded(ProvinceBean result) {
                    loadingDialog.dismiss();
                    if (result.getSuccess() == 1) {
                        level = 0;
                        provinceBean = result;
                        items.clear();
                        for (int i = 0; i < provinceBean.getData().size(); i++) {
                            items.add(provinceBean.getData().get(i).getPROVINCE());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showErrorToast(context, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, result);
                }
            });
            provinceLoadTask.execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    /**
     * 加载市级数据
     *
     */
    private void loadCities() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            // Cities are requested by the selected province's ID, just as country entries are
            // requested by the selected city's ID.
            CityLoadTask cityLoadTask = new CityLoadTask("YOUR_API_KEY",
                    selectedProvince.getID());
            cityLoadTask.setCallback(new CityLoadTask.CityCallback() {
                @Override
                public void onCityLoaded(CityBean result) {
                    loadingDialog.dismiss();
                    if (result.getSuccess() == 1) {
                        level = 1;
                        cityBean = result;
                        // The title shows the parent of the list now displayed: the province name
                        // over its cities, and the city name over its country entries.
                        titleText.setText(selectedProvince.getPROVINCE());
                        items.clear();
                        for (int i = 0; i < cityBean.getData().size(); i++) {
                            items.add(cityBean.getData().get(i).getCITY());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showErrorToast(context, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, result);
                }
            });
            cityLoadTask.execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    /**
     * 加载区县数据
     */
    private void loadCountries() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            CountryLoadTask countryLoadTask = new CountryLoadTask("YOUR_API_KEY", selectedCity.getID());
            countryLoadTask.setCallback(new CountryLoadTask.CountryCallback() {
                @Override
                public void onCountryLoaded(CountryBean result) {
                    loadingDialog.dismiss();
                    if (result.getSuccess() == 1) {
                        level = 2;
                        countryBean = result;
                        titleText.setText(selectedCity.getCITY());
                        items.clear();
                        for (int i = 0; i < countryBean.getData().size(); i++) {
                            items.add(countryBean.getData().get(i).getCOUNTRY());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showErrorToast(context, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String result) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, result);
                }
            });
            countryLoadTask.execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    @Override
    public void onBackPressed() {
        // Stepping up rebuilds the parent list from the cached cityBean or provinceBean instead of
        // loading it again; at level 0, back closes the activity without setting a result.
        if (level == 2) {
            level = 1;
            titleText.setText(selectedProvince.getPROVINCE());
            items.clear();
            for (int i = 0; i < cityBean.getData().size(); i++) {
                items.add(cityBean.getData().get(i).getCITY());
            }
            adapter.notifyDataSetChanged();
        } else if (level == 1) {
            level = 0;
            // Restores the fixed province title, since loadProvinces never sets a title.
            titleText.setText("选择省份");
            items.clear();
            for (int i = 0; i < provinceBean.getData().size(); i++) {
                items.add(provinceBean.getData().get(i).getPROVINCE());
            }
            adapter.notifyDataSetChanged();
        } else if (level == 0) {
            finish();
        }
    }
}
