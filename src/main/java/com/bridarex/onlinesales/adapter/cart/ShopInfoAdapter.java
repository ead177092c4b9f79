/*
 * Shows a shop page in a RecyclerView by flattening a ShopInfoIntroduceBean.Data into one mixed
 * list of shop details, photos, section titles, goods and blank spacer cells. setData builds that
 * list in a fixed order, getItemViewType classifies each entry by its runtime class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the entry back and
 * fills the views. When the RecyclerView uses a GridLayoutManager, a span lookup makes details,
 * photos and titles full-width and goods half-width. Taps on the phone text and on goods cells go
 * to listeners that callers register through the two setters.
 */
package com.bridarex.onlinesales.adapter.cart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.shop.ShopInfoIntroduceBean;
import com.bridarex.onlinesales.utils.IntegerValidator;
import com.bridarex.onlinesales.utils.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :    //店铺信息
 */

public class ShopInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Heterogeneous rows: one InfoShop, InfoPhoto entries, String section titles,
     * InfoRecent/InfoSold/InfoDiscount goods and "" spacers. Nothing here records an entry's kind,
     * so getItemViewType must re-derive it from the object's class each time. The list is empty
     * until setData runs, so getItemCount is 0 before then.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Used by Glide for photo loading and by UserInfoPrefs to read the share status while binding
     * goods.
     */
    private Context context;
    /**
     * Null until setTelephoneListener is called; the click handler checks for null, so taps before
     * that are ignored.
     */
    private TelephoneClickListener telephoneListener;
    /**
     * Null until setItemListener is called; every goods click handler checks for null before
     * forwarding.
     */
    private ItemClickListener itemListener;

    /**
     * The seven view types 0 to 6. onCreateViewHolder, getItemViewType and the span lookup all
     * compare against these same fields, so a value changed in one place changes all three.
     */
    private static int TYPE_SHOP_BASE_INFO = 0;
    private static int TYPE_SHOP_IMG_INFO = 1;
    private static int TYPE_SHOP_GOODS_RECENT = 2;
    private static int TYPE_SHOP_GOODS_SOLD = 3;
    private static int TYPE_SHOP_GOODS_DISCOUNT = 4;
    private static int TYPE_SHOP_DEFAULT = 5;
    private static int TYPE_SHOP_TITLE = 6;

    /**
     * Only stores the context; the list stays empty until setData is called.
     */
    public ShopInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout by view type; the three goods types share item_shop_goods but get
        // separate holder classes so onBindViewHolder can tell their sections apart.
        // getItemViewType only returns 0 to 6, so the trailing null is never reached through this
        // adapter.
        return viewType == TYPE_SHOP_BASE_INFO ? new BaseInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_base_info, parent, false)) :
                viewType == TYPE_SHOP_IMG_INFO ? new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_img_info, parent, false)) :
                        viewType == TYPE_SHOP_GOODS_RECENT ? new RecentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods, parent, false)) :
                                viewType == TYPE_SHOP_GOODS_SOLD ? new SoldViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods, parent, false)) :
                                        viewType == TYPE_SHOP_GOODS_DISCOUNT ? new DiscountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods, parent, false)) :
                                                viewType == TYPE_SHOP_DEFAULT ? new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods_default, parent, false)) :
                                                        viewType == TYPE_SHOP_TITLE ? new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goods_title, parent, false)) : null;
    }

    /**
     * The instanceof checks are separate ifs, not else-ifs, but each holder belongs to one class
     * only, so at most one branch runs; DefaultViewHolder matches none and is left blank. Each
     * cast of items.get(position) holds because getItemViewType chose the holder type from that
     * same entry.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseInfoViewHolder) {
            // Declared final so the anonymous click listener below can capture this row's data.
            final ShopInfoIntroduceBean.InfoShop a = (ShopInfoIntroduceBean.InfoShop) items.get(position);
            ((BaseInfoViewHolder) holder).openShopTimeText.setText(a.getTIMESHOP());
            // An empty phone number shows a placeholder instead. The click handler still passes
            // the raw, possibly empty, number.
            if ("".equals(a.getTELEPHONE())) {
                ((BaseInfoViewHolder) holder).telephoneText.setText("暂无");
            } else {
                ((BaseInfoViewHolder) holder).telephoneText.setText(a.getTELEPHONE());
            }
            // Same placeholder rule for the shop description.
            if ("".equals(a.getINFOTEXT())) {
                ((BaseInfoViewHolder) holder).descText.setText("暂无");
            } else {
                ((BaseInfoViewHolder) holder).descText.setText(a.getINFOTEXT());
            }

            ((BaseInfoViewHolder) holder).telephoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, not at bind time, so a listener
                    // set after binding still gets the tap.
                    if (telephoneListener != null) {
                        telephoneListener.onTelephoneClick(a.getTELEPHONE());
                    }
                }
            });
        }

        if (holder instanceof PhotoViewHolder) {
            // The cast holds because getItemViewType returns the photo type only for InfoPhoto
            // entries.
            ShopInfoIntroduceBean.InfoPhoto photo = (ShopInfoIntroduceBean.InfoPhoto) items.get(position);
            // Glide loads the photo model asynchronously into the recycled ImageView; a later load
            // into the same view takes its place.
            Glide.with(context).load(photo.getINFOPHOTO()).into(((PhotoViewHolder) holder).photoImage);
        }

        if (holder instanceof RecentViewHolder) {
            // Final so the item click handler below can capture this row's ID.
            final ShopInfoIntroduceBean.InfoRecent a = (ShopInfoIntroduceBean.InfoRecent) items.get(position);
            ((RecentViewHolder) holder).titleText.setText(a.getSHANGPINNAME());
            ((RecentViewHolder) holder).priceText.setText("¥" + a.getPRICE());
            ((RecentViewHolder) holder).image.setImageURI(a.getIMAGEURL());
            // Category label: empty or "其他" hides the badge, while the two named categories show
            // their own vertical label drawable. A value matching none of the three branches
            // changes neither the badge's visibility nor its image.
            if (TextUtils.isEmpty(a.getLEIBIE()) || "其他".equals(a.getLEIBIE())) {
                ((RecentViewHolder) holder).typeImage.setVisibility(View.GONE);
            } else if ("有机".equals(a.getLEIBIE())) {
                ((RecentViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                ((RecentViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_youji_ver);
            } else if ("生态".equals(a.getLEIBIE())) {
                ((RecentViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                ((RecentViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_shengtai_ver);
            }

            // The share status is read from preferences on every bind, so a change in preferences
            // is picked up the next time a row binds, without reloading data. The empty default
            // fails all four checks below and hides the rebate.
            String shareStatus = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
            // Only these four status values allow the rebate amount to be shown at all.
            if ("1".equals(shareStatus) ||
                    "4".equals(shareStatus) ||
                    "5".equals(shareStatus) ||
                    "6".equals(shareStatus)) {
                // Empty is checked first so parseFloat never sees an empty string. For example
                // "2.50" parses to a non-zero value and shows "¥2.50", while "0" or "0.00" parse
                // to 0 and hide the text.
                if (!TextUtils.isEmpty(a.getRETURN_MONEY()) && Float.parseFloat(a.getRETURN_MONEY()) != 0) {
                    ((RecentViewHolder) holder).returnMoneyText.setVisibility(View.VISIBLE);
                    ((RecentViewHolder) holder).returnMoneyText.setText("¥" + a.getRETURN_MONEY());
                } else {
                    ((RecentViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
                }
            } else {
                ((RecentViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
            }

            // The order decides which badge wins. Flag "0" beats everything, then a stock value
            // that IntegerValidator accepts and that is ≤ 0, then flag "2" for presale. For
            // example flag "2" with KUCUN "0" shows the sold-out image and hides presell. A KUCUN
            // that is not an integer, such as "", skips the stock test.
            if ("0".equals(a.getFLAGSHANGJIA())) {//下架
                ((RecentViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_xiajia);
                ((RecentViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((RecentViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if (IntegerValidator.isInteger(a.getKUCUN()) && Integer.parseInt(a.getKUCUN()) <= 0) {//售罄
                ((RecentViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_shouqing);
                ((RecentViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((RecentViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if ("2".equals(a.getFLAGSHANGJIA())) {//预售
                ((RecentViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((RecentViewHolder) holder).presellImage.setVisibility(View.VISIBLE);
            } else {
                ((RecentViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((RecentViewHolder) holder).presellImage.setVisibility(View.GONE);
            }
            //是否打折
            if ("1".equals(a.getDISCOUNT())) {
                ((RecentViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
                ((RecentViewHolder) holder).originalPriceText.setText("¥" + a.getPRICEORIGINAL());
                ((RecentViewHolder) holder).originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((RecentViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
            }

            // The listener is reassigned on every bind so a recycled cell always reports the item
            // now shown in it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Passes the goods entry's ID, not its position.
                        itemListener.onItemClick(a.getID());
                    }
                }
            });
        }

        if (holder instanceof SoldViewHolder) {
            // Binds hot-selling goods with exactly the same category, rebate, badge and click
            // rules as the recent branch above.
            final ShopInfoIntroduceBean.InfoSold a = (ShopInfoIntroduceBean.InfoSold) items.get(position);
            ((SoldViewHolder) holder).titleText.setText(a.getSHANGPINNAME());
            ((SoldViewHolder) holder).priceText.setText("¥" + a.getPRICE());
            ((SoldViewHolder) holder).image.setImageURI(a.getIMAGEURL());
            // Same category-to-badge mapping as for recent goods.
            if (TextUtils.isEmpty(a.getLEIBIE()) || "其他".equals(a.getLEIBIE())) {
                ((SoldViewHolder) holder).typeImage.setVisibility(View.GONE);
            } else if ("有机".equals(a.getLEIBIE())) {
                ((SoldViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                ((SoldViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_youji_ver);
            } else if ("生态".equals(a.getLEIBIE())) {
                ((SoldViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                ((SoldViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_shengtai_ver);
            }

            // Re-reads the share status for this row, as in the recent branch.
            String shareStatus = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
            if ("1".equals(shareStatus) ||
                    "4".equals(shareStatus) ||
                    "5".equals(shareStatus) ||
                    "6".equals(shareStatus)) {
                // Empty is tested before parsing; a zero amount hides the rebate text.
                if (!TextUtils.isEmpty(a.getRETURN_MONEY()) && Float.parseFloat(a.getRETURN_MONEY()) != 0) {
                    ((SoldViewHolder) holder).returnMoneyText.setVisibility(View.VISIBLE);
                    ((SoldViewHolder) holder).returnMoneyText.setText("¥" + a.getRETURN_MONEY());
                } else {
                    ((SoldViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
                }
            } else {
                ((SoldViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
            }

            // Same precedence: delisted, then stock ≤ 0, then presale, else no badge.
            if ("0".equals(a.getFLAGSHANGJIA())) {//下架
                ((SoldViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_xiajia);
                ((SoldViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((SoldViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if (IntegerValidator.isInteger(a.getKUCUN()) && Integer.parseInt(a.getKUCUN()) <= 0) {//售罄
                ((SoldViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_shouqing);
                ((SoldViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((SoldViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if ("2".equals(a.getFLAGSHANGJIA())) {//预售
                ((SoldViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((SoldViewHolder) holder).presellImage.setVisibility(View.VISIBLE);
            } else {
                ((SoldViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((SoldViewHolder) holder).presellImage.setVisibility(View.GONE);
            }
            //是否打折
            if ("1".equals(a.getDISCOUNT())) {
                ((SoldViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
                ((SoldViewHolder) holder).originalPriceText.setText("¥" + a.getPRICEORIGINAL());
                ((SoldViewHolder) holder).originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((SoldViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Forwards this sold item's ID.
                        itemListener.onItemClick(a.getID());
                    }
                }
            });
        }

        if (holder instanceof DiscountViewHolder) {
            // Discount goods follow the same rules as the other two goods sections except for the
            // original-price block further down.
            final ShopInfoIntroduceBean.InfoDiscount a = (ShopInfoIntroduceBean.InfoDiscount) items.get(position);
            ((DiscountViewHolder) holder).titleText.setText(a.getSHANGPINNAME());
            ((DiscountViewHolder) holder).priceText.setText("¥" + a.getPRICE());
            ((DiscountViewHolder) holder).image.setImageURI(a.getIMAGEURL());
            // Same category-to-badge mapping as the other goods sections.
            if (TextUtils.isEmpty(a.getLEIBIE()) || "其他".equals(a.getLEIBIE())) {
                ((DiscountViewHolder) holder).typeImage.setVisibility(View.GONE);
            } else if ("有机".equals(a.getLEIBIE())) {
                ((DiscountViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                ((DiscountViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_youji_ver);
            } else if ("生态".equals(a.getLEIBIE())) {
                ((DiscountViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                ((DiscountViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_shengtai_ver);
            }

            // Share status gate identical to the other goods sections.
            String shareStatus = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
            if ("1".equals(shareStatus) ||
                    "4".equals(shareStatus) ||
                    "5".equals(shareStatus) ||
                    "6".equals(shareStatus)) {
                // Shows the rebate only when it is non-empty and parses to non-zero.
                if (!TextUtils.isEmpty(a.getRETURN_MONEY()) && Float.parseFloat(a.getRETURN_MONEY()) != 0) {
                    ((DiscountViewHolder) holder).returnMoneyText.setVisibility(View.VISIBLE);
                    ((DiscountViewHolder) holder).returnMoneyText.setText("¥" + a.getRETURN_MONEY());
                } else {
                    ((DiscountViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
                }
            } else {
                ((DiscountViewHolder) holder).returnMoneyText.setVisibility(View.GONE);
            }

            // Same badge precedence as the other goods sections.
            if ("0".equals(a.getFLAGSHANGJIA())) {//下架
                ((DiscountViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_xiajia);
                ((DiscountViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((DiscountViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if (IntegerValidator.isInteger(a.getKUCUN()) && Integer.parseInt(a.getKUCUN()) <= 0) {//售罄
                ((DiscountViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_shouqing);
                ((DiscountViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((DiscountViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if ("2".equals(a.getFLAGSHANGJIA())) {//预售
                ((DiscountViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((DiscountViewHolder) holder).presellImage.setVisibility(View.VISIBLE);
            } else {
                ((DiscountViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((DiscountViewHolder) holder).presellImage.setVisibility(View.GONE);
            }
            //是否打折
            if ("1".equals(a.getDISCOUNT())) {
                ((DiscountViewHolder) holder).originalPriceLayout.setVisibility(View.VISIBLE);
                ((DiscountViewHolder) holder).originalPriceText.setText("¥" + a.getPRICEORIGINAL());
                ((DiscountViewHolder) holder).originalPriceText.getPaint().setFlags(((DiscountViewHolder) holder).originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((DiscountViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Forwards this discounted item's ID.
                        itemListener.onItemClick(a.getID());
                    }
                }
            });
        }

        if (holder instanceof TitleViewHolder) {
            // Every String except "" becomes a title row, so this cast matches what
            // getItemViewType decided.
            String title = (String) items.get(position);
            ((TitleViewHolder) holder).titleText.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        // Counts titles and spacers as well as real entries, so it is larger than the number of
        // goods.
        return items.size();
    }

    /**
     * Each call scans the instanceof chain from the top. Any object that is none of the five bean
     * types and not equal to "" falls through to the title type, and onBindViewHolder then casts
     * it to String.
     */
    @Override
    public int getItemViewType(int position) {
        // InfoShop 0
        // InfoPhoto 1
        // InfoRecent 2
        // InfoSold 3
        // InfoDiscount 4
        // "" 5
        // title String 6
        return items.get(position) instanceof ShopInfoIntroduceBean.InfoShop ? TYPE_SHOP_BASE_INFO :
                items.get(position) instanceof ShopInfoIntroduceBean.InfoPhoto ? TYPE_SHOP_IMG_INFO :
                        items.get(position) instanceof ShopInfoIntroduceBean.InfoRecent ? TYPE_SHOP_GOODS_RECENT :
                                items.get(position) instanceof ShopInfoIntroduceBean.InfoSold ? TYPE_SHOP_GOODS_SOLD :
                                        items.get(position) instanceof ShopInfoIntroduceBean.InfoDiscount ? TYPE_SHOP_GOODS_DISCOUNT :
                                                "".equals(items.get(position)) ? TYPE_SHOP_DEFAULT : TYPE_SHOP_TITLE;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The super call comes first; the span setup below only changes how the grid sizes cells.
        super.onAttachedToRecyclerView(recyclerView);

        // onAttachedToRecyclerView runs when the adapter is set, so the layout manager must
        // already be installed by then for the lookup to be applied.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager, or none, no lookup is set and each row keeps its default
        // size.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Calls getItemViewType up to six times per position; every call gives the same
                // answer because the list is not changed between calls.
                @Override
                public int getSpanSize(int position) {
                    // Shop info, photos and titles take 2 spans (a full row in a
                    // two-column grid); goods and blanks take 1, so two cells sit side by side. The -1 comes
                    // back only for a type outside this list.
                    return (TYPE_SHOP_BASE_INFO == getItemViewType(position) ||
                            TYPE_SHOP_IMG_INFO == getItemViewType(position)) ? 2 :
                            (TYPE_SHOP_GOODS_RECENT == getItemViewType(position)) ? 1 :
                                    (TYPE_SHOP_GOODS_SOLD == getItemViewType(position)) ? 1 :
                                            (TYPE_SHOP_GOODS_DISCOUNT == getItemViewType(position)) ? 1 :
                                                    (TYPE_SHOP_DEFAULT == getItemViewType(position)) ? 1 :
                                                            (TYPE_SHOP_TITLE == getItemViewType(position)) ? 2 : -1;//非法类型
                }
            });
        }
    }

    /**
     * Appends to items without clearing it, so each call adds its rows after any already present.
     * Order: shop details, its photos, then recent, sold and discount sections. Each section gets
     * a title only if it is non-empty.
     */
    public void setData(ShopInfoIntroduceBean.Data data) {
        items.add(data.getInfoShop());
        // For these entries to be shown as photos they must be InfoPhoto instances, since
        // getItemViewType tests for that class.
        items.addAll(data.getInfoShop().getINFOPHOTO());
        if (data.getInfoRecent().size() > 0) {
            // The title string is also what TitleViewHolder displays.
            items.add("最新上架");
        }
        items.addAll(data.getInfoRecent());
        // An odd-sized section gets a "" spacer so its last good has a partner cell. For example 3
        // recent goods add title, r1, r2, r3 and "", five rows laid out as [title], [r1 r2], [r3
        // spacer].
        if (data.getInfoRecent().size() % 2 != 0) {
            items.add("");
        }
        if (data.getInfoSold().size() > 0) {
            items.add("热销商品");
        }
        items.addAll(data.getInfoSold());
        // Same padding for the sold section, so the next title follows a complete row.
        if (data.getInfoSold().size() % 2 != 0) {
            items.add("");
        }
        if (data.getInfoDiscount().size() > 0) {
            items.add("优惠促销");
        }
        // The discount section is last, so it gets no spacer even when its size is odd.
        items.addAll(data.getInfoDiscount());
        // Rebinds the whole list; no finer change events are sent.
        notifyDataSetChanged();
    }

    /**
     * Can be replaced at any time; the click handler reads the field when the tap happens.
     */
    public void setTelephoneListener(TelephoneClickListener telephoneListener) {
        this.telephoneListener = telephoneListener;
    }

    /**
     * Shared by all three goods sections.
     */
    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Receives the phone text as stored in the data, which may be empty.
     */
    public interface TelephoneClickListener {
        void onTelephoneClick(String telephoneNumber);
    }

    /**
     * The value passed is the goods entry's getID() from whichever section was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(String shopId);
    }

    /**
     * Holds the three text views for the shop-details row, looked up once when the holder is
     * created.
     */
    public class BaseInfoViewHolder extends RecyclerView.ViewHolder {

        TextView openShopTimeText;
        TextView telephoneText;
        TextView descText;

        /**
         * The ids must exist in item_shop_base_info or these fields stay null and binding throws.
         */
        public BaseInfoViewHolder(View itemView) {
            super(itemView);
            openShopTimeText = (TextView) itemView.findViewById(R.id.tv_item_shop_base_info_open_shop_time);
            telephoneText = (TextView) itemView.findViewById(R.id.tv_item_shop_base_info_service_telephone);
            descText = (TextView) itemView.findViewById(R.id.tv_item_shop_base_info_txt_desc);
        }
    }

    /**
     * One photo per row; the photo type takes a full grid row.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_img_info);
        }
    }

    /**
     * Caches the goods-card views so binding does not call findViewById for every row.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fresco view, loaded from a URI string through setImageURI.
         */
        SimpleDraweeView image;
        /**
         * Shows either the delisted or the sold-out drawable, chosen at bind time.
         */
        ImageView noGoodsImage;
        ImageView presellImage;
        ImageView typeImage;
        TextView titleText;
        TextView priceText;
        TextView returnMoneyText;
        TextView originalPriceText;
        /**
         * Wraps the struck-through original price; binding shows or hides this layout rather than
         * the text itself.
         */
        LinearLayout originalPriceLayout;

        /**
         * Looks up views in item_shop_goods, the layout shared with the sold and discount holders.
         */
        public RecentViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_shop_goods_img);
            noGoodsImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_no_goods_image);
            presellImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_presell);
            typeImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_type);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_price);
            returnMoneyText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_return_money);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_price_original);
            originalPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop_goods_original_price);
        }
    }

    /**
     * Same fields and layout as RecentViewHolder; being a separate class is what lets
     * onBindViewHolder run the sold-goods branch.
     */
    public class SoldViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        ImageView noGoodsImage;
        ImageView presellImage;
        ImageView typeImage;
        TextView titleText;
        TextView priceText;
        TextView returnMoneyText;
        TextView originalPriceText;
        LinearLayout originalPriceLayout;

        /**
         * Uses the same view ids as the other two goods holders.
         */
        public SoldViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_shop_goods_img);
            noGoodsImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_no_goods_image);
            presellImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_presell);
            typeImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_type);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_price);
            returnMoneyText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_return_money);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_price_original);
            originalPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop_goods_original_price);
        }
    }

    /**
     * Same fields as the other goods holders; only its binding shows the original-price block.
     */
    public class DiscountViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        ImageView noGoodsImage;
        ImageView presellImage;
        ImageView typeImage;
        TextView titleText;
        TextView priceText;
        TextView returnMoneyText;
        TextView originalPriceText;
        LinearLayout originalPriceLayout;

        /**
         * Looks up the same ids in the shared goods layout.
         */
        public DiscountViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_item_shop_goods_img);
            noGoodsImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_no_goods_image);
            presellImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_presell);
            typeImage = (ImageView) itemView.findViewById(R.id.iv_item_shop_goods_type);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_price);
            returnMoneyText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_return_money);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_price_original);
            originalPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop_goods_original_price);
        }
    }

    /**
     * Spacer cell from item_shop_goods_default; it takes one grid column and nothing is bound to
     * it.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Section header; takes a full grid row.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // The id name matches the goods title id but is looked up in item_shop_goods_title.
            titleText = (TextView) itemView.findViewById(R.id.tv_item_shop_goods_title);
        }
    }
}
