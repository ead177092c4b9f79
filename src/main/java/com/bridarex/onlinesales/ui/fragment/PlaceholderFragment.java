/*
 * Lists picking gardens from the server, page by page, in a RecyclerView with pull-to-refresh. It
 * passes the user's last known position to the server when location permission is held.
 * onCreateView finds the views, wires the listeners, reads or requests the location and, after
 * layout, starts the first load. refreshData resets the page counter and the adapter, then calls
 * fetchGardenList. fetchGardenList appends each non-empty page and advances the counter, and
 * scrolling to the end asks for the next page. The single loadTask field lets a refresh cancel a
 * running page and stops the scroll listener from starting a second one.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.pickgarden.PickGardenListAdapter;
import com.bridarex.onlinesales.bean.pick.PickGardenListBean;
import com.bridarex.onlinesales.permission.PermissionUtils;
import com.bridarex.onlinesales.pick.tasks.PickGardenListTask;
import com.bridarex.onlinesales.ui.activity.PickingGardenDetailActivity;
import com.bridarex.onlinesales.ui.activity.PickingGardenSearchActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.ToastUtil;

/**
 * 采摘：用户附近的采摘园，可搜索，点击进入详情
 */
public class PlaceholderFragment extends Fragment {

    TextView tvPickSearch;
    SwipeRefreshLayout srlPick;
    RecyclerView rvPick;
    LinearLayout llPickNoData;

    /**
     * Both permissions are checked and requested together, under request code 19300.
     */
    private String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * The user's position as text, empty while it is unknown. The list is still loaded without
     * it, only the distances are left out.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * The next page to request, as text. refreshData resets it to "1", and it is advanced only
     * after a non-empty page.
     */
    private String page = "1";
    private PickGardenListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The latest list request; it is cancelled by refreshData and onDestroyView while RUNNING.
     */
    private PickGardenListTask loadTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pick, container, false);
        tvPickSearch = (TextView) rootView.findViewById(R.id.tv_pick_search);
        srlPick = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_pick);
        rvPick = (RecyclerView) rootView.findViewById(R.id.rv_pick);
        llPickNoData = (LinearLayout) rootView.findViewById(R.id.ll_pick_no_data);

        // setupViews must run first, because setupListeners and readLastLocation both use the
        // adapter it creates.
        setupViews();
        setupListeners();
        // The position is read before the first load, so when permission is already held the first
        // page includes it. Otherwise the list loads without it and reloads after permission is
        // granted.
        requestLocation();

        // Posted so that the spinner shows after layout.
        srlPick.post(new Runnable() {
            @Override
            public void run() {
                srlPick.setRefreshing(true);
                refreshData();
            }
        });
        return rootView;
    }

    private void setupViews() {
        srlPick.setColorSchemeResources(R.color.m_orange);
        layoutManager = new LinearLayoutManager(getContext());
        rvPick.setLayoutManager(layoutManager);
        adapter = new PickGardenListAdapter(getContext());
        rvPick.setAdapter(adapter);
        rvPick.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void setupListeners() {
        tvPickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PickingGardenSearchActivity.class);
                // The search page gets the position as text, empty when unknown.
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
            }
        });

        srlPick.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts the list from page 1.
                refreshData();
            }
        });

        // 滚动到底部加载更多
        rvPick.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set on the first downward scroll and cleared by any scroll with dy zero or upward.
            // It gates the load in onScrollStateChanged, so a load needs a downward movement.
            boolean isLoadingMore = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        // The adapter is marked as loading once per downward run, not on every
                        // scroll event.
                        adapter.setLoading(true);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    isLoadingMore = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // A page is fetched only when all four conditions hold: the adapter expects more,
                // the last item is visible, scrolling has stopped, and the last movement was
                // downward. Example: with 20 items and item 19 visible when a downward fling
                // settles, the next page is requested.
                if (adapter.isHasMore() && (lastVisible == layoutManager.getItemCount() - 1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE && isLoadingMore) {
                    if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                        fetchGardenList();
                    }
                }
            }
        });

        adapter.setListListener(new PickGardenListAdapter.ListListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), PickingGardenDetailActivity.class);
                intent.putExtra("gardenId", adapter.getItems().get(position).getID());
                // Coordinates are passed as doubles only when both are known, since an empty
                // string would make parseDouble throw.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    intent.putExtra("startLat", Double.parseDouble(latitude));
                    intent.putExtra("startLon", Double.parseDouble(longitude));
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 获取定位权限后读取最近一次的位置
     */
    private void requestLocation() {
        if (PermissionUtils.hasPermissions(getActivity(), locationPermissions)) {
            readLastLocation();
        } else {
            // The answer arrives in onRequestPermissionsResult under the same code 19300.
            PermissionUtils.requestPermissions(this, 19300, locationPermissions);
        }
    }

    private void readLastLocation() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The network provider's last fix is tried first, and GPS only when that is null. No new
        // fix is requested, so the position is whatever the system last stored.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // With no stored fix, latitude and longitude stay empty and the adapter gets no start
        // point.
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            adapter.setStartPoint(latitude, longitude);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once granted the list is loaded again, now with the user's position.
        if (requestCode == 19300 && PermissionUtils.hasPermissions(getActivity(), locationPermissions)) {
            readLastLocation();
            srlPick.setRefreshing(true);
            refreshData();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // A page still loading would be appended to the new list.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // Items, hasMore and the loading flag are all reset before notify, so the list shows empty
        // while page 1 loads.
        page = "1";
        adapter.getItems().clear();
        adapter.setHasMore(true);
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
        fetchGardenList();
    }

    /**
     * 附近的采摘园
     */
    private void fetchGardenList() {
        // Without a network the spinner stops and a toast shows. page is unchanged, so a later
        // call asks for the same page again.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (srlPick.isRefreshing()) {
                srlPick.setRefreshing(false);
            }
            ToastUtil.showErrorToast(getActivity(), "无网络，请先进行网络设置！");
            return;
        }
        // Longitude is passed before latitude, and the page number goes last.
        loadTask = new PickGardenListTask("YOUR_API_KEY", longitude, latitude, "", page)
                .setListener(new PickGardenListTask.Callback() {
                    @Override
                    public void onSuccess(PickGardenListBean result) {
                        // The spinner stops on every reply, whether it is a refresh or a next-page
                        // load.
                        if (srlPick.isRefreshing()) {
                            srlPick.setRefreshing(false);
                        }
                        if (result.getSuccess() == 1) {
                            // An empty page ends paging; otherwise the next request asks for the
                            // following page.
                            if (result.getData().size() > 0) {
                                adapter.getItems().addAll(result.getData());
                                // Example: page "2" returning 10 gardens appends them and sets
                                // page to "3". An empty page 3 then sets hasMore false and leaves
                                // page at "3".
                                page = String.valueOf(Integer.parseInt(page) + 1);
                            } else {
                                adapter.setHasMore(false);
                            }
                            // The empty view depends on the whole list, so an empty later page
                            // after earlier results keeps it hidden.
                            if (adapter.getItems().size() == 0) {
                                llPickNoData.setVisibility(View.VISIBLE);
                            } else {
                                llPickNoData.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A reply whose success value is not 1 leaves the items and page
                            // unchanged and only shows the message.
                            ToastUtil.showErrorToast(getActivity(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (srlPick.isRefreshing()) {
                            srlPick.setRefreshing(false);
                        }
                        ToastUtil.showErrorToast(getActivity(), message);
                    }
                });
        loadTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A RUNNING page is cancelled so its result does not arrive after the views are gone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }
}
