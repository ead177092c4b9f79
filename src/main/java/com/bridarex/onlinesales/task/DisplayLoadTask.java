/*
 * Loads the product showcase from the "SP_Display" SOAP method and splits it into a paged top
 * carousel and a three-column grid with section headers. doInBackground parses the JSON "data"
 * array into the static DisplayBean.displayLists. That list is shared state, read afterwards by
 * onPostExecute on the main thread. Each item's LOCATION decides where it appears: 1–6 go to the
 * pager, 7–12 under the first header and 13–18 under the second, while other values are not shown.
 * Clicks in either list open SpDetailsActivity with the item's ID.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.TableAdapter;
import com.bridarex.onlinesales.bean.DisplayBean;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.utils.IntegerValidator;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.PageIndicatorView;
import com.bridarex.onlinesales.view.PageRecyclerView;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 商品展示加载
 */

public class DisplayLoadTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private PageRecyclerView pageRecyclerView;
    /**
     * Stays 0 if the call fails, which makes onPostExecute show message instead of building the
     * lists.
     */
    private int success = 0;
    private String message;
    private PageIndicatorView pageIndicator;
    private RecyclerView recyclerView;
    /**
     * Built only when at least one item falls in the top range; otherwise it stays null and no
     * adapter is set on the pager.
     */
    private PageRecyclerView.PageAdapter adapter = null;

    public DisplayLoadTask(Context context, SwipeRefreshLayout refreshLayout, TextView emptyView, PageRecyclerView pageRecyclerView, PageIndicatorView pageIndicator, RecyclerView recyclerView) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.pageRecyclerView = pageRecyclerView;
        this.pageIndicator = pageIndicator;
        this.recyclerView = recyclerView;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Map<String, Object> propertys = new HashMap<String, Object>();
        // Sole request parameter; no user credentials are sent for the showcase.
        propertys.put("tmp_appcode", "YOUR_APP_CODE");
        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject result = client.callWebService("SP_Display", propertys);
            if (result != null) {
                String string = result.getPropertyAsString(0);
                JSONObject json = new JSONObject(string);
                success = json.getInt("success");
                message = json.getString("message");
                // Cleared before the success check, so a reply whose success is not 1 leaves the
                // shared list empty; an exception thrown before this line keeps the previous
                // contents.
                DisplayBean.displayLists.clear();
                if (success == 1) {
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Every field is read with getString, which throws if a key is absent; one
                        // malformed item stops the parse, leaving only the items added before it.
                        String id = object.getString("ID");
                        String shangpinname = object.getString("SHANGPINNAME");
                        String location = object.getString("LOCATION");
                        String price = object.getString("PRICE");
                        String imageUrl = object.getString("IMAGEURL");
                        String flagshangjia = object.getString("FLAGSHANGJIA");
                        String kucun = object.getString("KUCUN");
                        String priceOriginal = object.getString("PRICEORIGINAL");
                        String discount = object.getString("DISCOUNT");

                        // The last two constructor arguments are null here; the showcase fills
                        // only these nine fields.
                        DisplayBean displayBean = new DisplayBean(id, shangpinname, location, price, imageUrl, flagshangjia, kucun, priceOriginal, discount, null, null);
                        DisplayBean.displayLists.add(displayBean);
                    }
                }
            } else {
                message = "网络比较繁忙，请稍后再试！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "网络比较繁忙，请稍后再试！";
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The refresh spinner is stopped in every case, before the success branch.
        refreshLayout.setRefreshing(false);
        if (success == 1) {
            // topItems feeds the paged carousel and gridItems the grid; both are rebuilt from the
            // shared list on each run.
            final List<DisplayBean> topItems = new ArrayList<>();
            final List<DisplayBean> gridItems = new ArrayList<>();
            if (DisplayBean.displayLists.size() != 0) {
                for (int i = 0; i < DisplayBean.displayLists.size(); i++) {
                    // LOCATION must parse as a decimal integer, or NumberFormatException is thrown
                    // here on the main thread. Example: "4" lands in topItems, "9" in gridItems
                    // after the first header, "15" after the second header, and "0" or "19"
                    // nowhere.
                    int location = Integer.parseInt(DisplayBean.displayLists.get(i).getLOCATION());
                    if (location >= 1 && location <= 6) {
                        // The copies use the constructor whose leading "2" tags a product entry,
                        // as opposed to header entries built with "1" and a title.
                        DisplayBean displayBean = new DisplayBean("2",
                                DisplayBean.displayLists.get(i).getID(),
                                DisplayBean.displayLists.get(i).getSHANGPINNAME(),
                                DisplayBean.displayLists.get(i).getLOCATION(),
                                DisplayBean.displayLists.get(i).getPRICE(),
                                DisplayBean.displayLists.get(i).getIMAGEURL(),
                                DisplayBean.displayLists.get(i).getFLAGSHANGJIA(),
                                DisplayBean.displayLists.get(i).getKUCUN(),
                                DisplayBean.displayLists.get(i).getPRICEORIGINAL(),
                                DisplayBean.displayLists.get(i).getDISCOUNT());
                        topItems.add(displayBean);
                    }
                }
            }
            if (topItems.size() == 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            // Header rows take grid positions too, so index 0 of gridItems is always this header
            // and products shift by one per preceding header. Example: two items in 7–12 sit at
            // positions 1 and 2, and the second header at 3.
            DisplayBean tuijian = new DisplayBean("1", "—— 推荐 ——");
            gridItems.add(tuijian);
            if (DisplayBean.displayLists.size() != 0) {
                for (int i = 0; i < DisplayBean.displayLists.size(); i++) {
                    int location = Integer.parseInt(DisplayBean.displayLists.get(i).getLOCATION());
                    if (location >= 7 && location <= 12) {
                        DisplayBean displayBean = new DisplayBean("2",
                                DisplayBean.displayLists.get(i).getID(),
                                DisplayBean.displayLists.get(i).getSHANGPINNAME(),
                                DisplayBean.displayLists.get(i).getLOCATION(),
                                DisplayBean.displayLists.get(i).getPRICE(),
                                DisplayBean.displayLists.get(i).getIMAGEURL(),
                                DisplayBean.displayLists.get(i).getFLAGSHANGJIA(),
                                DisplayBean.displayLists.get(i).getKUCUN(),
                                DisplayBean.displayLists.get(i).getPRICEORIGINAL(),
                                DisplayBean.displayLists.get(i).getDISCOUNT());
                        gridItems.add(displayBean);
                    }
                }
            }
            // The second header is added even when no item falls in 13–18, so it can appear with
            // nothing beneath it.
            DisplayBean hot = new DisplayBean("1", "—— 火热销售 ——");
            gridItems.add(hot);
            if (DisplayBean.displayLists.size() != 0) {
                for (int i = 0; i < DisplayBean.displayLists.size(); i++) {
                    int location = Integer.parseInt(DisplayBean.displayLists.get(i).getLOCATION());
                    if (location >= 13 && location <= 18) {
                        DisplayBean displayBean = new DisplayBean("2",
                                DisplayBean.displayLists.get(i).getID(),
                                DisplayBean.displayLists.get(i).getSHANGPINNAME(),
                                DisplayBean.displayLists.get(i).getLOCATION(),
                                DisplayBean.displayLists.get(i).getPRICE(),
                                DisplayBean.displayLists.get(i).getIMAGEURL(),
                                DisplayBean.displayLists.get(i).getFLAGSHANGJIA(),
                                DisplayBean.displayLists.get(i).getKUCUN(),
                                DisplayBean.displayLists.get(i).getPRICEORIGINAL(),
                                DisplayBean.displayLists.get(i).getDISCOUNT());
                        gridItems.add(displayBean);
                    }
                }
            }

            // The indicator and page size are set on every successful run, even when no adapter is
            // attached below.
            pageRecyclerView.setIndicator(pageIndicator);
            pageRecyclerView.setPageSize(1, 3);
            if (topItems.size() > 0) {
                // The callback inflates item_table rows and binds by position into topItems, which
                // is final so the anonymous class can read it.
                adapter = pageRecyclerView.new PageAdapter(topItems, new PageRecyclerView.PageItemCallback() {
                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_table, parent, false);
                        ProductViewHolder viewHolder = new ProductViewHolder(view);
                        return viewHolder;
                    }

                    @Override
                    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        ((ProductViewHolder) holder).image.setImageURI(topItems.get(position).getIMAGEURL());
                        ((ProductViewHolder) holder).title.setText(topItems.get(position).getSHANGPINNAME());
                        ((ProductViewHolder) holder).price.setText("¥" + topItems.get(position).getPRICE());
                        // FLAGSHANGJIA "0" shows the bg_xiajia overlay and takes precedence over
                        // stock. Otherwise a KUCUN that is an integer at or below 0 shows
                        // bg_shouqing, and any other KUCUN hides the overlay. Every branch sets
                        // visibility because holders are recycled.
                        if ("0".equals(topItems.get(position).getFLAGSHANGJIA())) {
                            ((ProductViewHolder) holder).soldOutImage.setImageResource(R.drawable.bg_xiajia);
                            ((ProductViewHolder) holder).soldOutImage.setVisibility(View.VISIBLE);
                        } else {
                            if (IntegerValidator.isInteger(topItems.get(position).getKUCUN()) && Integer.parseInt(topItems.get(position).getKUCUN()) <= 0) {
                                ((ProductViewHolder) holder).soldOutImage.setImageResource(R.drawable.bg_shouqing);
                                ((ProductViewHolder) holder).soldOutImage.setVisibility(View.VISIBLE);
                            } else {
                                ((ProductViewHolder) holder).soldOutImage.setVisibility(View.GONE);
                            }
                        }
                        // DISCOUNT "1" shows PRICEORIGINAL struck through beside PRICE, and any
                        // other value hides it; both branches set visibility so a recycled holder
                        // does not keep a stale price.
                        if ("1".equals(topItems.get(position).getDISCOUNT())) {
                            ((ProductViewHolder) holder).originalPrice.setVisibility(View.VISIBLE);
                            ((ProductViewHolder) holder).originalPrice.setText("¥" + topItems.get(position).getPRICEORIGINAL());
                            ((ProductViewHolder) holder).originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            ((ProductViewHolder) holder).originalPrice.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(final View view, final int id) {
                        Intent intent = new Intent(context, SpDetailsActivity.class);
                        intent.putExtra("ID", topItems.get(id).getID());
                        context.startActivity(intent);
                    }
                });
                pageRecyclerView.setAdapter(adapter);
            }

            final TableAdapter tableAdapter = new TableAdapter(context, gridItems);
            // Three cells per row, with header and product entries both placed by TableAdapter.
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.setAdapter(tableAdapter);
            tableAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, SpDetailsActivity.class);
                    intent.putExtra("ID", gridItems.get(position).getID());
                    context.startActivity(intent);
                }
            });
        } else {
            // Reached when the call failed or success was not 1; message is either the server's
            // text or the busy-network fallback.
            ToastUtil.showErrorToast(context, message);
        }
    }

    /**
     * Holds the views of one item_table row for the carousel; the fields are package-visible so
     * the anonymous callback can bind them.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        TextView title;
        TextView originalPrice;
        TextView price;
        ImageView soldOutImage;

        private ProductViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_table_icon);
            title = (TextView) itemView.findViewById(R.id.tv_item_table_title);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_item_table_original_price);
            price = (TextView) itemView.findViewById(R.id.tv_item_table_price);
            soldOutImage = (ImageView) itemView.findViewById(R.id.iv_table_no_goods_image);
        }
    }
}
