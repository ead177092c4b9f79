/*
 * Renders a shop home screen in one RecyclerView from a single list of mixed objects. Each row's
 * kind is decided from the runtime type of its element, not from a stored tag. setData rebuilds
 * that list and triggers a full refresh. getItemViewType classifies each element,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the same element
 * back to fill the row. Under a GridLayoutManager, onAttachedToRecyclerView installs a span lookup
 * built on the same classification, and taps on banners, notices and goods go to an optional
 * OnHomeClickListener.
 */
package com.bridarex.onlinesales.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.SpDisplayHomeBeanV1_3;
import com.bridarex.onlinesales.bean.sp.NoticeListBean;
import com.bridarex.onlinesales.utils.IntegerValidator;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.view.FlyBanner;
import com.bridarex.onlinesales.view.PageIndicatorView;
import com.bridarex.onlinesales.view.PageRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * No per-row type list is kept, so the checks in getItemViewType and the casts in onBindViewHolder
 * must agree for every kind of element placed in items.
 */
public class SpDisplayHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BANNER = 1;                   // 首页广告Banner
    private static final int TYPE_PAGE = 2;                     // 分页商品区域
    private static final int TYPE_GOODS = 3;                    // 商品
    private static final int TYPE_TABLE_TITLE = 4;              // 分界线文字
    private static final int TYPE_EMPTY = 5;                    // 空白区域
    private static final int TYPE_NOTICE = 6;                   // 公告

    /**
     * Used for inflating, for preference reads and, for banner rows, a cast to Activity to read
     * the screen width, so it must be an Activity whenever a banner row is bound.
     */
    private Context context;
    /**
     * Mixed rows: a List of banner entries, a List of notices, a List of goods for a paged strip,
     * a single goods object, a header String, or the empty string for a spacer cell.
     */
    private List<Object> items;

    /**
     * Optional; each click handler checks it for null, so taps do nothing until
     * setOnHomeClickListener is called.
     */
    private OnHomeClickListener adapterListener;

    /**
     * The list starts empty, so nothing shows until setData fills it.
     */
    public SpDisplayHomeAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType. Goods and spacer rows share the item_table
        // layout, and the spacer is hidden at bind time instead of having its own layout.
        if (viewType == TYPE_BANNER) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sp_display_home_banner, parent, false));
        } else if (viewType == TYPE_PAGE) {
            return new PageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sp_display_home_page, parent, false));
        } else if (viewType == TYPE_GOODS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
            return new GoodsViewHolder(view);
        } else if (viewType == TYPE_TABLE_TITLE) {
            return new TableHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table_header, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false));
        } else if (viewType == TYPE_NOTICE) {
            return new NoticeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sp_display_home_notice_hor, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class created in onCreateViewHolder, then casts
        // items.get(position) to the type that getItemViewType matched for that holder.
        if (holder instanceof BannerViewHolder) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            ViewGroup.LayoutParams params = ((BannerViewHolder) holder).banner.getLayoutParams();
            // Banner height is three quarters of the screen width, e.g. a 1080-pixel-wide display
            // gives an 810-pixel banner.
            params.height = width * 3 / 4;
            ((BannerViewHolder) holder).banner.setLayoutParams(params);

            List<String> list = new ArrayList<>();
            // Image URLs are gathered in list order, so the index the banner reports on a tap maps
            // back to the same Type1 entry and its link.
            final List<SpDisplayHomeBeanV1_3.Type1> typeList = (List<SpDisplayHomeBeanV1_3.Type1>) items.get(position);
            for (int i = 0; i < typeList.size(); i++) {
                list.add(typeList.get(i).getIMAGEURL());
            }
            ((BannerViewHolder) holder).banner.setImagesUrl(list);
            ((BannerViewHolder) holder).banner.setOnItemClickListener(new FlyBanner.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The listener is replaced on every bind, so the index received here always
                    // refers to the typeList captured for the element now at this position.
                    if (adapterListener != null) {
                        adapterListener.onBannerClick(typeList.get(position).getLINKURL());
                    }
                }
            });
        } else if (holder instanceof PageViewHolder) {
            final List<SpDisplayHomeBeanV1_3.Type> typeList = (List<SpDisplayHomeBeanV1_3.Type>) items.get(position);
            // Nothing is set up for an empty list.
            if (typeList.size() > 0) {
                (((PageViewHolder) holder).pageRecyclerView).setIndicator(((PageViewHolder) holder).pageIndicator);
                (((PageViewHolder) holder).pageRecyclerView).setPageSize(1, 3);

                // PageAdapter is an inner class of PageRecyclerView, so it must be created through
                // the row's own PageRecyclerView instance. A fresh adapter is built on each bind
                // around this row's typeList.
                PageRecyclerView.PageAdapter pageAdapter = ((PageViewHolder) holder).pageRecyclerView.new PageAdapter(
                        typeList,
                        new PageRecyclerView.PageItemCallback() {
                            @Override
                            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                                // Paged cells reuse the single-goods layout and GoodsViewHolder,
                                // so they look like the grid's goods rows.
                                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
                                return new GoodsViewHolder(view);
                            }

                            @Override
                            public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
                                ((GoodsViewHolder) holder).icon.setImageURI(typeList.get(position).getIMAGEURL());

                                ((GoodsViewHolder) holder).title.setText(typeList.get(position).getSHANGPINNAME());
                                ((GoodsViewHolder) holder).price.setText("¥" + typeList.get(position).getPRICE());

                                // An empty or "其他" category hides the label, while "有机" and "生态"
                                // each show their own drawable.
                                if (TextUtils.isEmpty(typeList.get(position).getLEIBIE()) || "其他".equals(typeList.get(position).getLEIBIE())) {
                                    ((GoodsViewHolder) holder).typeImage.setVisibility(View.GONE);
                                } else {
                                    if ("有机".equals(typeList.get(position).getLEIBIE())) {
                                        ((GoodsViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                                        ((GoodsViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_youji_ver);
                                    } else if ("生态".equals(typeList.get(position).getLEIBIE())) {
                                        ((GoodsViewHolder) holder).typeImage.setVisibility(View.VISIBLE);
                                        ((GoodsViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_shengtai_ver);
                                    }
                                }

                                // The stored IS_SHARE preference, read with an empty-string
                                // default, gates the return-money label; only the values "1", "4",
                                // "5" and "6" allow it.
                                String is_share = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
                                if ("1".equals(is_share) || "4".equals(is_share) || "5".equals(is_share) || "6".equals(is_share)) {
                                    // When the preference allows it, the label stays hidden for an
                                    // empty value or one that parses to zero. For example, "0.00"
                                    // hides it, while "2.5" shows "¥2.5".
                                    if (TextUtils.isEmpty(typeList.get(position).getRETURN_MONEY())
                                            || Float.parseFloat(typeList.get(position).getRETURN_MONEY()) == 0) {
                                        ((GoodsViewHolder) holder).returnMoney.setVisibility(View.GONE);
                                    } else {
                                        ((GoodsViewHolder) holder).returnMoney.setVisibility(View.VISIBLE);
                                        ((GoodsViewHolder) holder).returnMoney.setText("¥" + typeList.get(position).getRETURN_MONEY());
                                    }
                                } else {
                                    ((GoodsViewHolder) holder).returnMoney.setVisibility(View.GONE);
                                }

                                // Checks run in priority order: FLAGSHANGJIA "0" shows bg_xiajia;
                                // otherwise an integer KUCUN at or below zero shows bg_shouqing;
                                // otherwise FLAGSHANGJIA "2" shows the presell image. For example,
                                // FLAGSHANGJIA "2" with KUCUN "0" shows bg_shouqing and hides the
                                // presell image. A KUCUN that IntegerValidator rejects skips the
                                // stock check.
                                if ("0".equals(typeList.get(position).getFLAGSHANGJIA())) {
                                    (((GoodsViewHolder) holder).noGoodsImage).setImageResource(R.drawable.bg_xiajia);
                                    (((GoodsViewHolder) holder).noGoodsImage).setVisibility(View.VISIBLE);
                                    (((GoodsViewHolder) holder).presellImage).setVisibility(View.GONE);
                                } else if (IntegerValidator.isInteger(typeList.get(position).getKUCUN()) &&
                                        Integer.parseInt(typeList.get(position).getKUCUN()) <= 0) {
                                    (((GoodsViewHolder) holder).noGoodsImage).setImageResource(R.drawable.bg_shouqing);
                                    (((GoodsViewHolder) holder).noGoodsImage).setVisibility(View.VISIBLE);
                                    (((GoodsViewHolder) holder).presellImage).setVisibility(View.GONE);
                                } else if ("2".equals(typeList.get(position).getFLAGSHANGJIA())) {
                                    (((GoodsViewHolder) holder).noGoodsImage).setVisibility(View.GONE);
                                    (((GoodsViewHolder) holder).presellImage).setVisibility(View.VISIBLE);
                                } else {
                                    (((GoodsViewHolder) holder).noGoodsImage).setVisibility(View.GONE);
                                    (((GoodsViewHolder) holder).presellImage).setVisibility(View.GONE);
                                }

                                // Only DISCOUNT "1" shows the original price, drawn with a
                                // strike-through beside the current price.
                                if ("1".equals(typeList.get(position).getDISCOUNT())) {
                                    ((GoodsViewHolder) holder).originalPriceLayout.setVisibility(View.VISIBLE);
                                    ((GoodsViewHolder) holder).originalPrice.setText("¥" + typeList.get(position).getPRICEORIGINAL());
                                    ((GoodsViewHolder) holder).originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                } else {
                                    ((GoodsViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onItemClick(View view, int position) {
                                if (adapterListener != null) {
                                    // The position indexes the same typeList captured by this
                                    // callback, so the reported ID belongs to the tapped cell.
                                    adapterListener.onGoodsClick(typeList.get(position).getID());
                                }
                            }
                        }
                );

                ((PageViewHolder) holder).pageRecyclerView.setAdapter(pageAdapter);
            }
        } else if (holder instanceof GoodsViewHolder) {
            // A single goods row follows the same rules as the paged cells, except that only the
            // category label's image is set here, not its visibility.
            final SpDisplayHomeBeanV1_3.Type item = (SpDisplayHomeBeanV1_3.Type) items.get(position);
            ((GoodsViewHolder) holder).icon.setImageURI(item.getIMAGEURL());
            ((GoodsViewHolder) holder).title.setText(item.getSHANGPINNAME());
            ((GoodsViewHolder) holder).price.setText("¥" + item.getPRICE());
            if ("有机".equals(item.getLEIBIE())) {
                ((GoodsViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_youji_ver);
            } else if ("生态".equals(item.getLEIBIE())) {
                ((GoodsViewHolder) holder).typeImage.setImageResource(R.drawable.ic_label_shengtai_ver);
            }

            // Same IS_SHARE gate and zero check as the paged cells.
            String is_share = (String) UserInfoPrefs.getPref(context, "IS_SHARE", "");
            if ("1".equals(is_share) || "4".equals(is_share) || "5".equals(is_share) || "6".equals(is_share)) {
                if (TextUtils.isEmpty(item.getRETURN_MONEY()) || Float.parseFloat(item.getRETURN_MONEY()) == 0) {
                    ((GoodsViewHolder) holder).returnMoney.setVisibility(View.GONE);
                } else {
                    ((GoodsViewHolder) holder).returnMoney.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) holder).returnMoney.setText("¥" + item.getRETURN_MONEY());
                }
            } else {
                ((GoodsViewHolder) holder).returnMoney.setVisibility(View.GONE);
            }

            // Same priority order as the paged cells: FLAGSHANGJIA "0" first, then a non-positive
            // integer KUCUN, then FLAGSHANGJIA "2".
            if ("0".equals(item.getFLAGSHANGJIA())) {
                ((GoodsViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_xiajia);
                ((GoodsViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if (IntegerValidator.isInteger(item.getKUCUN()) && Integer.parseInt(item.getKUCUN()) <= 0) {
                ((GoodsViewHolder) holder).noGoodsImage.setImageResource(R.drawable.bg_shouqing);
                ((GoodsViewHolder) holder).noGoodsImage.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).presellImage.setVisibility(View.GONE);
            } else if ("2".equals(item.getFLAGSHANGJIA())) {
                ((GoodsViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((GoodsViewHolder) holder).presellImage.setVisibility(View.VISIBLE);
            } else {
                ((GoodsViewHolder) holder).noGoodsImage.setVisibility(View.GONE);
                ((GoodsViewHolder) holder).presellImage.setVisibility(View.GONE);
            }

            if ("1".equals(item.getDISCOUNT())) {
                ((GoodsViewHolder) holder).originalPriceLayout.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).originalPrice.setText("¥" + item.getPRICEORIGINAL());
                ((GoodsViewHolder) holder).originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((GoodsViewHolder) holder).originalPriceLayout.setVisibility(View.GONE);
            }

            // Replaced on each bind, so the captured item matches the element now at this
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        adapterListener.onGoodsClick(item.getID());
                    }
                }
            });
        } else if (holder instanceof TableHeaderViewHolder) {
            // Header rows carry their display text directly as the list element.
            String title = (String) items.get(position);
            (((TableHeaderViewHolder) holder).headerText).setText(title);
        } else if (holder instanceof EmptyViewHolder) {
            // INVISIBLE rather than GONE keeps the spacer's grid cell occupied while showing
            // nothing.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else if (holder instanceof NoticeFlipperViewHolder) {
            List<NoticeListBean.DataBean> noticeList = (List<NoticeListBean.DataBean>) items.get(position);
            // One inflated notice view is appended to the flipper for each notice.
            for (int i=0; i<noticeList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_sp_display_home_notice, null);
                TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice_txt);
                tvNotice.setText(noticeList.get(i).getNOTICE());
                (((NoticeFlipperViewHolder) holder).noticeFlipper).addView(view);
            }
            // Flipping starts only with two or more notices; a single notice stays still.
            if (noticeList.size() > 1) {
                (((NoticeFlipperViewHolder) holder).noticeFlipper).startFlipping();     //开始轮播
            }
            ((NoticeFlipperViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        // The notice passed on is the text of whichever child the flipper is
                        // showing at the moment of the tap.
                        View currentView = (((NoticeFlipperViewHolder) holder).noticeFlipper).getCurrentView();
                        TextView txtNotice = (TextView) currentView.findViewById(R.id.tv_notice_txt);
                        String notice = txtNotice.getText().toString();
                        adapterListener.onNoticeClick(notice);
                    }
                }
            });
        } else if (holder instanceof NoticeViewHolder) {
            List<NoticeListBean.DataBean> noticeList = (List<NoticeListBean.DataBean>) items.get(position);
            // Only the first notice is shown.
            if (noticeList != null && noticeList.size() > 0) {
                ((NoticeViewHolder) holder).noticeContent.setText(noticeList.get(0).getNOTICE());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks "not yet matched" while the list checks below are tried in turn.
        int type = -1;
        // The empty-string test must come before the general String test; otherwise spacers would
        // be classified as headers.
        if ("".equals(items.get(position))) {
            return TYPE_EMPTY;
        } else if (items.get(position) instanceof String) {
            return TYPE_TABLE_TITLE;
        } else if (items.get(position) instanceof SpDisplayHomeBeanV1_3.Type) {
            return TYPE_GOODS;
        } else {
            // Lists are told apart by casting their first element. A failed cast throws, is caught
            // and leaves type at -1, so the next candidate is tried. The order is Type1 (banner),
            // then Type (paged strip), then NoticeListBean.DataBean (notice).
            try {
                ((SpDisplayHomeBeanV1_3.Type1) ((List) items.get(position)).get(0)).getIMAGEURL();
                type = TYPE_BANNER;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (type == -1) {
                try {
                    ((SpDisplayHomeBeanV1_3.Type) ((List) items.get(position)).get(0)).getIMAGEURL();
                    type = TYPE_PAGE;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (type == -1) {
                try {
                    ((NoticeListBean.DataBean) ((List) items.get(position)).get(0)).getNOTICE();
                    type = TYPE_NOTICE;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return type;
        }
    }

    // 设置GridLayoutManager下Item的跨列数
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Spans only apply under a GridLayoutManager; other layout managers lay out rows without
        // this lookup.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = -1;
                    // Banner, paged strip, header and notice rows take 3 spans, while single goods
                    // and spacer cells take 1, so three of those share a line when the grid has 3
                    // columns.
                    if (TYPE_BANNER == getItemViewType(position) || TYPE_PAGE == getItemViewType(position)) {
                        spanCount = 3;
                    } else if (TYPE_GOODS == getItemViewType(position)) {
                        spanCount = 1;
                    } else if (TYPE_TABLE_TITLE == getItemViewType(position)) {
                        spanCount = 3;
                    } else if (TYPE_EMPTY == getItemViewType(position)) {
                        spanCount = 1;
                    } else if (TYPE_NOTICE == getItemViewType(position)) {
                        spanCount = 3;
                    }
                    return spanCount;
                }
            });
        }
    }

    /**
     * Public entry point; it delegates to updateItems.
     */
    public void setData(SpDisplayHomeBeanV1_3.Data data, List<NoticeListBean.DataBean> noticeList) {
        updateItems(data, noticeList);
    }

    // 更新RecyclerView数据
    private void updateItems(final SpDisplayHomeBeanV1_3.Data data, List<NoticeListBean.DataBean> noticeList) {
        // The rebuild order fixes the screen order: the banner list first, then the notice list
        // only if it has entries, then the elements of TYPE2, TYPE3 and TYPE4.
        items.clear();
        items.add(data.getTYPE1());
        if (noticeList != null && noticeList.size() > 0) {
            items.add(noticeList);
        }
        // addAll flattens these lists, so each element becomes its own row and must be one of the
        // kinds getItemViewType recognises.
        items.addAll(data.getTYPE2());
        items.addAll(data.getTYPE3());
        items.addAll(data.getTYPE4());
        // A full refresh, since any position may have changed kind.
        notifyDataSetChanged();
    }

    public void setOnHomeClickListener(OnHomeClickListener listener) {
        adapterListener = listener;
    }

    /**
     * A banner tap passes the entry's LINKURL, a notice tap passes the displayed notice text, and
     * a goods tap passes the product's ID.
     */
    public interface OnHomeClickListener {
        void onBannerClick(String linkUrl);
        void onNoticeClick(String noticeTxt);
        void onGoodsClick(String productId);
    }

    /**
     * Holds the views of the item_table layout, used both for single goods rows and for cells
     * inside the paged strip.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;                          // 商品图标
        TextView title;                                 // 商品标题
        TextView price;                                 // 商品价格
        TextView returnMoney;                           // 商品返点
        TextView originalPrice;                         // 商品原价
        LinearLayout originalPriceLayout;               // 商品原价布局
        ImageView noGoodsImage;                         // 售清/下架图标
        ImageView presellImage;                         // 预售
        ImageView typeImage;                            // 商品类别图标

        public GoodsViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_item_table_icon);
            title = (TextView) itemView.findViewById(R.id.tv_item_table_title);
            price = (TextView) itemView.findViewById(R.id.tv_item_table_price);
            returnMoney = (TextView) itemView.findViewById(R.id.tv_item_table_return_money);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_item_table_original_price);
            originalPriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_table_original_price);
            noGoodsImage = (ImageView) itemView.findViewById(R.id.iv_table_no_goods_image);
            presellImage = (ImageView) itemView.findViewById(R.id.iv_table_presell);
            typeImage = (ImageView) itemView.findViewById(R.id.iv_table_type);
        }
    }

    /**
     * The FlyBanner receives its image URLs and a fresh click listener on every bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        FlyBanner banner;                               // FlyBanner控件

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (FlyBanner) itemView.findViewById(R.id.banner_item_sp_display_home);
        }
    }

    /**
     * The indicator is handed to the PageRecyclerView at bind time through setIndicator.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        PageRecyclerView pageRecyclerView;              // 分页RecyclerView
        PageIndicatorView pageIndicator;                // 分页指示器

        public PageViewHolder(View itemView) {
            super(itemView);
            pageRecyclerView = (PageRecyclerView) itemView.findViewById(R.id.rv_item_sp_display_home_page);
            pageIndicator = (PageIndicatorView) itemView.findViewById(R.id.indicator_item_sp_display_home_page);
        }
    }

    /**
     * The flipper holds one child view per notice, added during bind.
     */
    public class NoticeFlipperViewHolder extends RecyclerView.ViewHolder {
        ViewFlipper noticeFlipper;

        protected NoticeFlipperViewHolder() {
            super(null);
        }
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView noticeContent;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            noticeContent = (TextView) itemView.findViewById(R.id.tv_notice_content);
            // A marquee only runs while its TextView is selected or focused, so selecting it here
            // lets the notice scroll if its layout uses marquee ellipsizing.
            noticeContent.setSelected(true);
        }
    }

    public class TableHeaderViewHolder extends RecyclerView.ViewHolder {          // 分界线文字
        TextView headerText;

        public TableHeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.item_table_header);
        }
    }

    /**
     * Has no views of its own; it reuses item_table and is hidden on bind.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {          // 空白占位
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
