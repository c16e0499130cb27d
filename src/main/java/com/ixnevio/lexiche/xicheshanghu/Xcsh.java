/*
 * Shows a pull-to-refresh list of nearby car-wash shops, fetched ten rows per page from PATH in
 * either a default order or a second order requested with ptype=1. A successful fix from the AMap
 * location proxy stores geoLat and geoLng and starts the first page load, and every later request
 * sends those coordinates. Two header buttons open full-screen popups, each with one choice row. A
 * choice stores the sort in tag, resets count and calls setData, so pull-down reloads page 1 and
 * pull-up appends page count in that order. First-page tasks replace datalist and the adapter,
 * pull-up tasks append to them, and tapping a row opens Xcsh_pay with that shop's detail URL.
 */
package com.ixnevio.lexiche.xicheshanghu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.domain.WashCarList;
import com.ixnevio.lexiche.http.HttpUtils;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the click handler for the back button and the two sort headers and the AMap
 * location listener. Its inner AsyncTasks read and write its fields from their callbacks.
 */
public class Xcsh extends Activity implements OnClickListener, AMapLocationListener {

    private ImageButton xcsh_back;
    private TextView xcsh_moren, xcsh_price;
    private LinearLayout xcsh_moren_l1, xcsh_price_l1;
    private ImageView xcsh_moren_down, xcsh_price_down;
    private LinearLayout low_price, juli_wytc;
    private TextView juli_text, price_text;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * popupwindow holds the default-sort popup and popupwindow2 the price popup. Each show method
     * builds a fresh window, and onClick checks which one is showing to choose between closing and
     * switching.
     */
    private PopupWindow popupwindow, popupwindow2;// 点击后弹出PopupWindow
    /**
     * These are set only by a successful AMap fix and stay null until then. Every request sends
     * longitude as nowpos_x and latitude as nowpos_y.
     */
    private Double geoLat, geoLng;
    /**
     * Holds the rows on screen. First-page and pull-down tasks replace it together with a new
     * adapter, while pull-up tasks append to it in place.
     */
    private List<Xcsh_Bean> datalist;
    private MorenAdapter morenadapter;
    private ProgressDialog dialog;
    private LocationManagerProxy mLocationManagerProxy;
    /**
     * The URL ends in '?', so tasks append their query directly: p (page), psize=10, nowpos_x,
     * nowpos_y, and for the second order ptype=1.
     */
    private String PATH = "http://api.carwash.example/index.php/Api/Carshop/getCityShop?";
    ArrayList<String> list2 = new ArrayList<String>();
    /**
     * Next page a pull-up will request. Page 1 always comes from a first-page task, after which
     * this is 2; each pull-up fetch then adds one, so two pulls request p=2 and p=3 and leave
     * count at 4.
     */
    private int count = 2;
    /**
     * Names the active sort: "first" at start, then "moren" or "price" after a popup choice.
     * setData captures the value it is given, so changing this field alone does not change what
     * pulls fetch.
     */
    private String tag = null;

    /**
     * Each flag is 1 while its header is highlighted. resetTitle sets both to 0, so a second tap
     * on a highlighted header un-highlights it.
     */
    private int MoRenTag = 0, PriceTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xcsh);
        xcsh_back = (ImageButton) findViewById(R.id.xcsh_back1);
        xcsh_back.setOnClickListener(this);
        xcsh_moren = (TextView) findViewById(R.id.xcsh_moren);
        xcsh_price = (TextView) findViewById(R.id.xcsh_price);
        xcsh_moren_l1 = (LinearLayout) findViewById(R.id.xcsh_moren_l1);
        xcsh_price_l1 = (LinearLayout) findViewById(R.id.xcsh_price_l1);
        xcsh_moren_l1.setOnClickListener(this);
        xcsh_price_l1.setOnClickListener(this);
        xcsh_moren_down = (ImageView) findViewById(R.id.xcsh_moren_down);
        xcsh_price_down = (ImageView) findViewById(R.id.xcsh_price_down);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page, on
        // the same list.
        mPullRefreshListView.setMode(Mode.BOTH);
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载数据中...");

        // 初始化地址
        initmoren();
        // Binds pulls to the default order before any data exists. The list stays empty until the
        // location callback's MyTask1 delivers page 1.
        tag = "first";
        setData(tag);
        mPullRefreshListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                Intent intent = new Intent(Xcsh.this, Xcsh_pay.class);
                // If Xcsh_pay is already in the task stack, the activities above it are cleared
                // instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The pull-to-refresh list counts its header row in the reported position, so
                // position 1 maps to datalist index 0.
                intent.putExtra("shop_url", datalist.get(position - 1).getServiec_detail()); 
                startActivity(intent);

            }
        });
    }

    /*****************************
     * 设置数据
     *****************************/
    private void setData(final String tag) {
        // Each call replaces the previous refresh listener, so only the tag from the latest call
        // decides which tasks the pulls start.
        dialog.dismiss();
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // "first" and "moren" both start the default-order reload, and "price" starts the
                // ptype=1 reload. tag here is the captured parameter, not the field.
                if (tag.equals("first")) {
                    new reflashMorenMyTask().execute();
                } else if (tag.equals("moren")) {

                    new reflashMorenMyTask().execute();
                } else if (tag.equals("price")) {
                    // 价格下拉刷新任务
                    new reflashPriceMyTask().execute();
                }
                // The label texts are set after the task starts. They apply to the loading layout
                // for this pull and for later ones.
                ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy();
                startLabels.setPullLabel("");// 刚下拉时，显示的提示。 
                // 更新时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The last-updated label shows the moment of this pull as year-month-day and
                // 24-hour time.
                String label = sdf.format(System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                startLabels.setRefreshingLabel("正在刷新");// 刷新时
                startLabels.setReleaseLabel("松开刷新");// 松开刷新
            }

            /**
             * 上拉刷新
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends page "count" to the current datalist. Before a first-page task has
                // created datalist and morenadapter, it only ends the refresh indicator.
                if (tag.equals("first")) {
                    // Appends page count in the default order; "first" and "moren" share this
                    // path.
                    new GetDataTask().execute();
                } else if (tag.equals("moren")) {
                    new GetDataTask().execute();
                } else if (tag.equals("price")) {
                    new GetPriceDataTask().execute();
                }
                ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy();
                startLabels.setPullLabel("");// 刚下拉时，显示的提示。
                startLabels.setRefreshingLabel("正在刷新");// 刷新时
                startLabels.setReleaseLabel("松开刷新");// 松开刷新

                // 更新时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String label = sdf.format(System.currentTimeMillis());
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

        });
    }

    /***
     * 按钮点击事件，还有popupwindow点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xcsh_back1:
                finish();
                break;
            case R.id.xcsh_moren_l1:
                /**
                 * 点击默认后分类——距离——我优先
                 */
                if (MoRenTag == 0) {
                    resetTitle(); 
                    xcsh_moren.setTextColor(getResources().getColor(R.color.blue_zhi));
                    xcsh_moren_down.setImageResource(R.drawable.press_up);
                    MoRenTag = 1;
                } else {
                    resetTitle();
                }

                // If this popup is open, the tap just closes it. If the price popup is open, that
                // one is closed first so at most one popup is visible. Otherwise a new popup is
                // opened one pixel below the header.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else if (popupwindow2 != null && popupwindow2.isShowing()) {
                    popupwindow2.dismiss();
                    showMorenPopWindow();
                    popupwindow.showAsDropDown(v, 0, 1);
                } else {
                    showMorenPopWindow();
                    popupwindow.showAsDropDown(v, 0, 1);
                }
                break;
            case R.id.xcsh_price_l1:
                /**
                 * 点击价格后分类
                 */
                if (PriceTag == 0) {
                    resetTitle(); 
                    xcsh_price.setTextColor(getResources().getColor(R.color.blue_zhi));
                    xcsh_price_down.setImageResource(R.drawable.press_up);
                    PriceTag = 1;
                } else {
                    resetTitle();
                }
                if (popupwindow2 != null && popupwindow2.isShowing()) {
                    popupwindow2.dismiss();
                } else if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    showPricePopWindow();
                    popupwindow2.showAsDropDown(v, 0, 1);
                } else {
                    showPricePopWindow();
                    popupwindow2.showAsDropDown(v, 0, 1);
                }
                break;
            default:
                break;
        }
    }

    /***
     * 显示默认分类popUpwindow
     */
    private void showMorenPopWindow() {
        // 加载popupWindow的布局文件
        final View contentView = getLayoutInflater().inflate(R.layout.popview_iteam_xcshmr, null, false);
        // 将布局文件设置给PopupWindow
        popupwindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The popup fills the parent, so touches on its backdrop that no clickable child consumes
        // arrive here. They close the popup, clear the field and un-highlight the headers.
        // Returning false leaves the touch to the view's normal handling.
        contentView.setOnTouchListener(new View.OnTouchListener() {             // 如果触摸位置在窗口外面则销毁
                    @Override
                public boolean onTouch(View v, MotionEvent event) { 
                        if (popupwindow != null && popupwindow.isShowing()) {
                            popupwindow.dismiss();
                            popupwindow = null;
                            resetTitle();
                        }
                        return false;
                    }

                });
        // These fields are re-pointed at the views of the newest popup on every show.
        juli_wytc = (LinearLayout) contentView.findViewById(R.id.juli_wytc);
        juli_text = (TextView) contentView.findViewById(R.id.juli_text);
        juli_wytc.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
            
                // Page 1 is reloaded with the default order. Setting count back to 2 makes the
                // next pull-up ask for page 2, and setData rebinds pull gestures to the default
                // tasks; the task starts after setData, whose dismiss would hide its dialog.
                popupwindow.dismiss();
                resetTitle();
                tag = "moren";
                count = 2;
                setData(tag);
                new morenMyTask().execute();// 默认分类异步任务
            }

        });

    }

    /***
     * 显示价格popUpwindow
     */
    private void showPricePopWindow() {
        // 加载popupWindow的布局文件
        final View contentView = getLayoutInflater().inflate(R.layout.popview_iteam_xcshqy, null, false);
        // 将布局文件设置给PopupWindow
        popupwindow2 = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentView.setOnTouchListener(new View.OnTouchListener() {             // 如果触摸位置在窗口外面则销毁
                    @Override
                public boolean onTouch(View v, MotionEvent event) { 
                        if (popupwindow2 != null && popupwindow2.isShowing()) {
                            popupwindow2.dismiss();
                            popupwindow2 = null;
                            resetTitle();
                        }
                        return false;
                    }

                });
        // The second popup follows the same pattern: its backdrop closes it, and its one row
        // selects the ptype=1 order.
        low_price = (LinearLayout) contentView.findViewById(R.id.low_price);
        price_text = (TextView) contentView.findViewById(R.id.price_text);
        low_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               
                // Mirrors the default choice. setData binds pull-down to reflashPriceMyTask and
                // pull-up to GetPriceDataTask, and priceMyTask loads page 1 with ptype=1.
                popupwindow2.dismiss();
                resetTitle();
                tag = "price";
                count = 2;
                setData(tag);
                new priceMyTask().execute();
            }

        });

    }

    /***
     * 重置键值
     */
    private void resetTitle() {

        // Returns both headers to their unselected colour, down arrow and label, whichever one was
        // highlighted.
        MoRenTag = 0;
        PriceTag = 0;
        xcsh_moren.setTextColor(getResources().getColor(R.color.black));
        xcsh_price.setTextColor(getResources().getColor(R.color.black));
        xcsh_moren_down.setImageResource(R.drawable.on_down);
        xcsh_price_down.setImageResource(R.drawable.on_down);
        xcsh_moren.setText("默认");
        xcsh_price.setText("价格");
    }

    /*****************************
     * 初始化地址的一些方法
     *****************************/
    private void initmoren() { 
        // Registers this activity for fixes from the "lbs" provider with GPS switched off. Results
        // arrive in onLocationChanged(AMapLocation), which starts the first page load.
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.requestLocationData(
                "lbs", -1, 100, this);
        mLocationManagerProxy.setGpsEnable(false);
    }

    @Override
    protected void onDestroy() {
        // The proxy is released so it stops delivering fixes to this activity.
        super.onDestroy();
        // A fix that comes after the screen is gone starts no task.
        mLocationManagerProxy.destroy();
    }

    /**
     * Only the AMapLocation overload does any work. This overload and the provider callbacks below
     * are empty.
     */
    @Override
    public void onLocationChanged(Location location) { 
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The null check comes before reading the exception. An error code of 0 counts as success,
        // and any other code leaves the coordinates and the list unchanged.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {

            geoLat = amapLocation.getLatitude();
            geoLng = amapLocation.getLongitude();
            // Each successful fix starts MyTask1, which reloads page 1 and sets count back to 2.
            new MyTask1().execute();
        }
    }

    /*********************************************
     * 
     * 
     * 默认分类上拉刷新异步任务
     */

    private class GetDataTask extends AsyncTask<Void, Void, List<WashCarList>> {

        /**
         * Runs on a worker thread. It builds the request for page count, fetches the JSON and
         * parses it into WashCarList rows.
         */
        @Override
        protected List<WashCarList> doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            // With count=2 the query ends p=2&psize=10&nowpos_x=<longitude>&nowpos_y=<latitude>.
            String url = PATH + "p=" + count + "&psize=10" + "&nowpos_x="
                    + geoLng + "&nowpos_y=" + geoLat;
            String jsonString = HttpUtils.getJsonString(url);
            // count grows after each request whether or not the page had rows, so the next pull
            // asks for the following page.
            count = count + 1;
            return JsonTools.getCarList(jsonString);
        }

        @Override
        protected void onPostExecute(List<WashCarList> result) {
            super.onPostExecute(result);

            // Rows are appended to the list the adapter already holds, so the adapter is notified
            // rather than replaced. An empty result, or a pull-up before page 1 has loaded, only
            // ends the refresh indicator.
            for (int i = 0; datalist != null && i < result.size(); i++) {
                // Copies the six displayed fields (address, avatar, company, distance, detail URL,
                // price) into the Xcsh_Bean that MorenAdapter renders.
                Xcsh_Bean bean = new Xcsh_Bean();
                bean.setAddress(result.get(i).getAddress());
                bean.setAvatar(result.get(i).getAvatar());
                bean.setCompany(result.get(i).getCompany());
                bean.setDistance(result.get(i).getDistance());
                bean.setServiec_detail(result.get(i).getServiec_detail());
                bean.setXcprice(result.get(i).getXcprice());
                datalist.add(bean);
                morenadapter.notifyDataSetChanged();
            }
            // Reached on every path, so the pull indicator stops even when no rows were added.
            mPullRefreshListView.onRefreshComplete();
        }
    }
    /*********************************************
     * 
     * 
     * 价格上拉刷新异步任务
     */

    private class GetPriceDataTask extends AsyncTask<Void, Void, List<WashCarList>> {

        /**
         * Matches GetDataTask except for ptype=1, so later pages continue the second order. It
         * shares count with the default-order tasks.
         */
        @Override
         protected List<WashCarList> doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            // With count=3 this requests p=3&psize=10 plus the coordinates and &ptype=1.
            String url = PATH + "p=" + count + "&psize=10" + "&nowpos_x="
                    + geoLng + "&nowpos_y=" + geoLat + "&ptype=" + "1";
            String jsonString = HttpUtils.getJsonString(url);
            count = count + 1;
            return JsonTools.getCarList(jsonString);
        }

        @Override
        protected void onPostExecute(List<WashCarList> result) {
            super.onPostExecute(result);

            // Appends to the same list the current adapter holds. A null datalist means no first
            // page has loaded yet, and then nothing is added.
            for (int i = 0; datalist != null && i < result.size(); i++) {
                Xcsh_Bean bean = new Xcsh_Bean();
                bean.setAddress(result.get(i).getAddress());
                bean.setAvatar(result.get(i).getAvatar());
                bean.setCompany(result.get(i).getCompany());
                bean.setDistance(result.get(i).getDistance());
                bean.setServiec_detail(result.get(i).getServiec_detail());
                bean.setXcprice(result.get(i).getXcprice());
                datalist.add(bean);
                morenadapter.notifyDataSetChanged();
            }
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /*********************************************************************
     * 第一次初始化数据异步任务
     */
    class MyTask1 extends AsyncTask<String, Void, List<WashCarList>> {

        /**
         * The progress dialog covers the first load started by a location fix.
         */
        @Override
         protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onPostExecute(List<WashCarList> result) { 
            super.onPostExecute(result);
            // A fresh list replaces any earlier rows, so a repeat fix shows page 1 again instead
            // of adding to the list.
            datalist = new ArrayList<Xcsh_Bean>();
            for (int i = 0; i < result.size(); i++) {
                Xcsh_Bean bean = new Xcsh_Bean();
                bean.setAddress(result.get(i).getAddress());
                bean.setAvatar(result.get(i).getAvatar());
                bean.setCompany(result.get(i).getCompany());
                bean.setDistance(result.get(i).getDistance());
                bean.setServiec_detail(result.get(i).getServiec_detail());
                bean.setXcprice(result.get(i).getXcprice());
                datalist.add(bean);
            }
            // 加载Content的界面
            morenadapter = new MorenAdapter(Xcsh.this,datalist, R.layout.xcsh_sh_item); 
            // Setting a new adapter drops any pages that pull-ups appended to the previous list.
            mPullRefreshListView.setAdapter(morenadapter);
            mPullRefreshListView.onRefreshComplete();
            // Page 1 is now shown, so the next pull-up asks for page 2.
            count = 2;

            dialog.dismiss();
        }

        @Override
        protected List<WashCarList> doInBackground(String... params) {
            // The first page in the default order, with no ptype parameter.
            String url  = PATH + "p=1&psize=10" + "&nowpos_x=" + geoLng + "&nowpos_y="
                    + geoLat;
            String jsonString = HttpUtils.getJsonString(url);
            return JsonTools.getCarList(jsonString);
        }

    }

    /*********************************************************************
     * 第一次初始化数据异步任务----默认分类
     */
    class morenMyTask extends AsyncTask<String, Void, List<WashCarList>> {

        /**
         * Started from the default popup after setData, so this dialog is not hidden by setData's
         * dismiss.
         */
        @Override
         protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onPostExecute(List<WashCarList> result) { 
            super.onPostExecute(result);
            // Rebuilds the list from page 1 in the default order, replacing whatever order was
            // shown before.
            datalist = new ArrayList<Xcsh_Bean>();
            for (int i = 0; i < result.size(); i++) {
                Xcsh_Bean bean = new Xcsh_Bean();
                bean.setAddress(result.get(i).getAddress());
                bean.setAvatar(result.get(i).getAvatar());
                bean.setCompany(result.get(i).getCompany());
                bean.setDistance(result.get(i).getDistance());
                bean.setServiec_detail(result.get(i).getServiec_detail());
                bean.setXcprice(result.get(i).getXcprice());
                datalist.add(bean);
            }
            // 加载Content的界面
            morenadapter = new MorenAdapter(Xcsh.this,
                    datalist, R.layout.xcsh_sh_item); 
            mPullRefreshListView.setAdapter(morenadapter);
            mPullRefreshListView.onRefreshComplete();
            // Matches the count the click handler already set. Pull-ups after this continue from
            // page 2.
            count = 2;
            dialog.dismiss();
        }

        @Override
        protected List<WashCarList> doInBackground(String... params) {

            String url  = PATH + "p=1&psize=10" + "&nowpos_x="
                    + geoLng + "&nowpos_y=" + geoLat;
            String jsonString = HttpUtils.getJsonString(url);
            return JsonTools.getCarList(jsonString);
        }

    }

    /*********************************************************************
     * 第一次初始化数据异步任务----价格分类
     */
    class priceMyTask extends AsyncTask<String, Void, List<WashCarList>> {

        /**
         * Started from the price popup. The dialog stays up through the one-second pause and the
         * request.
         */
        @Override
         protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onPostExecute(List<WashCarList> result) { 
            super.onPostExecute(result);
            // Rows from the ptype=1 page 1 replace the current list and adapter.
            datalist = new ArrayList<Xcsh_Bean>();
            for (int i = 0; i < result.size(); i++) {
                Xcsh_Bean bean = new Xcsh_Bean();
                bean.setAddress(result.get(i).getAddress());
                bean.setAvatar(result.get(i).getAvatar());
                bean.setCompany(result.get(i).getCompany());
                bean.setDistance(result.get(i).getDistance());
                bean.setServiec_detail(result.get(i).getServiec_detail());
                bean.setXcprice(result.get(i).getXcprice());
                datalist.add(bean);
            }
            // 加载Content的界面
            dialog.dismiss();
            // Views still animating out of the list are dropped before the new adapter is
            // attached.
            mPullRefreshListView.clearDisappearingChildren();
            morenadapter = new MorenAdapter(Xcsh.this,
                    datalist, R.layout.xcsh_sh_item); 
            mPullRefreshListView.setAdapter(morenadapter);
            // count is not changed here. The click that started this task already set it to 2.
            mPullRefreshListView.onRefreshComplete(); 
        }

        @Override
        protected List<WashCarList> doInBackground(String... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            String url  = PATH + "p=1&psize=10" + "&nowpos_x="
                    + geoLng + "&nowpos_y=" + geoLat + "&ptype=" + "1";
            String jsonString = HttpUtils.getJsonString(url);
            return JsonTools.getCarList(jsonString);
        }

    }

    /**
     * Pull-down reload for the second order. There is no dialog because the pull header already
     * shows progress.
     */
    class reflashPriceMyTask extends AsyncTask<String, Void, List<WashCarList>> {

         @Override
         protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<WashCarList> result) {
            super.onPostExecute(result);
            // Replaces all rows, including pages appended by earlier pull-ups, with a fresh page
            // 1.
            datalist = new ArrayList<Xcsh_Bean>();
            for (int i = 0; i < result.size(); i++) {
                Xcsh_Bean bean = new Xcsh_Bean();
                bean.setAddress(result.get(i).getAddress());
                bean.setAvatar(result.get(i).getAvatar());
                bean.setCompany(result.get(i).getCompany());
                bean.setDistance(result.get(i).getDistance());
                bean.setServiec_detail(result.get(i).getServiec_detail());
                bean.setXcprice(result.get(i).getXcprice());
                datalist.add(bean);
            }
            // 加载Content的界面
            mPullRefreshListView.clearDisappearingChildren();
            morenadapter = new MorenAdapter(Xcsh.this,
                    datalist, R.layout.xcsh_sh_item);
            mPullRefreshListView.setAdapter(morenadapter);
            mPullRefreshListView.onRefreshComplete();
            // After the reload the next pull-up fetches page 2 again, keeping pages in step with
            // the rows on screen.
            count = 2;
        }

        @Override
        protected List<WashCarList> doInBackground(String... params) { 
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // Requests page 1 with ptype=1 and the stored coordinates.
            String url = PATH + "p=1&psize=10" + "&nowpos_x="
                    + geoLng + "&nowpos_y=" + geoLat + "&ptype=" + "1";
            String jsonString = HttpUtils.getJsonString(url);
            return JsonTools.getCarList(jsonString);
        }

    }

    /**
     * Pull-down reload for the default order. It is bound for both the "first" and "moren" tags.
     */
    class reflashMorenMyTask extends AsyncTask<String, Void, List<WashCarList>> {

         @Override
         protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<WashCarList> result) {
            super.onPostExecute(result);
            // Builds a new list from page 1, discarding pages that earlier pull-ups appended.
            datalist = new ArrayList<Xcsh_Bean>();
            for (int i = 0; i < result.size(); i++) {
                Xcsh_Bean bean = new Xcsh_Bean();
                bean.setAddress(result.get(i).getAddress());
                bean.setAvatar(result.get(i).getAvatar());
                bean.setCompany(result.get(i).getCompany());
                bean.setDistance(result.get(i).getDistance());
                bean.setServiec_detail(result.get(i).getServiec_detail());
                bean.setXcprice(result.get(i).getXcprice());
                datalist.add(bean);
            }
            // 加载Content的界面
            morenadapter = new MorenAdapter(Xcsh.this,
                    datalist, R.layout.xcsh_sh_item);
            mPullRefreshListView.setAdapter(morenadapter);
            mPullRefreshListView.onRefreshComplete();
            // Resets paging so the next pull-up continues from page 2.
            count = 2;
        }

        @Override
        protected List<WashCarList> doInBackground(String... params) { 
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // Requests page 1 in the default order with the stored coordinates.
            String url = PATH + "p=1&psize=10" + "&nowpos_x="
                    + geoLng + "&nowpos_y=" + geoLat;
            String jsonString = HttpUtils.getJsonString(url);
            return JsonTools.getCarList(jsonString);
        }

    }
}
