/*
 * Renders moving orders as list rows and drives the actions a worker can take on each order.
 * getView reuses a HolderView cached on each row view, fills text from a MovingVanItem, and uses
 * the numeric order status to choose which of three operation buttons show, their labels and their
 * click listeners. Each listener leads to a confirmation dialog, a navigation or contact dialog,
 * or another screen; confirmed accept, return, sign-in and finish actions post the order code and
 * user identity to the server. Sign-in and finish first wait 1.5 seconds and then read the cached
 * location, and every successful action sends a local broadcast. The context is cast to Activity,
 * BaseActivity, FragmentActivity and MainActivity on different paths, so it has to be all of them.
 */
package com.zaldevex.movehelper.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zaldevex.movehelper.MainActivity;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.activity.MovingDetailActivity;
import com.zaldevex.movehelper.activity.TurnBackOrderActivity;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ErrorObserver;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.AlertDialogHelper;
import com.zaldevex.movehelper.util.DateUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.ScreenUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;
import com.zaldevex.movehelper.model.CurrentTime;
import com.zaldevex.movehelper.model.MovingVanItem;
import com.zaldevex.movehelper.model.NavigateCoordinateModel;
import com.zaldevex.movehelper.model.OperateStatus;
import com.zaldevex.movehelper.widget.ContactCustDialog;
import com.zaldevex.movehelper.widget.FlowLayout;
import com.zaldevex.movehelper.widget.NavigateDialog;
import com.zaldevex.movehelper.widget.QrCodeDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OrderListAdapter extends BaseListAdapter<MovingVanItem> {

    private int mode;
    /**
     * Holds the subscriptions of the accept, return and sign-in requests; the finish request
     * subscribes with the activity's disposables instead.
     */
    private CompositeDisposable disposables;
    /**
     * User id and name are read once from the application singleton at construction and sent as
     * uid and uName with every order request; a later change in the application is not seen by an
     * existing adapter.
     */
    private String userId;
    private String userName;
    /**
     * Pixel size of 1 dp for this context, multiplied to get button margins, so 15 * dpPx is a 15
     * dp margin expressed in pixels.
     */
    private final int dpPx;

    public OrderListAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;

        userId = ApplicationMH.getInstance().uid;
        userName = ApplicationMH.getInstance().userName;
        disposables = new CompositeDisposable();
        dpPx = ScreenUtil.dpToPxInt(context, 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a fresh row view inflates the layout and binds a new holder; a recycled view brings
        // back the holder stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_move_order_new, null);
            HolderView holder = new HolderView(convertView);
            convertView.setTag(holder);
        }
        HolderView holder = (HolderView) convertView.getTag();

        MovingVanItem vanItem = items.get(position);
        // The status label is looked up from the numeric order status and shown as the row's state
        // text.
        String orderStatus = OperateStatus.getStatus(vanItem.getOrderStatus());

        //状态
        holder.mItemOrderListTvState.setText(orderStatus);

        //名称
        holder.mItemOrderListTvName.setText(vanItem.getProductName());

        //时间
        String planStartTime2Show = DateUtil.formatWithPattern(vanItem.getPlanStartTime(), "MM月dd日 (E) HH:mm");
        holder.mItemOrderListTvTime.setText(planStartTime2Show);

        //开始地址
        String detailStartAddress = vanItem.getOrderStartAddress();
        String houseNum = vanItem.getOrderStartDoorplate();
        // The start address is the street address joined with the door plate; the text is set only
        // when the joined result is not empty.
        String startAddress = SystemUtil.concat(detailStartAddress,houseNum);
        if (!TextUtils.isEmpty(startAddress)) {
            holder.mItemOrderListTvStartAddress.setText(startAddress);
        }

        //结束地址
        String detailEndAddress = vanItem.getOrderEndAddress();
        String endHouseNum = vanItem.getOrderEndDoorplate();
        // The end address is built the same way as the start address, from the end street address
        // and end door plate.
        String endAddress = SystemUtil.concat(detailEndAddress,endHouseNum);
        if (!TextUtils.isEmpty(endAddress)) {
            holder.mItemOrderListTvEndAddress.setText(endAddress);
        }

        //标签&需求备注
        String remark = SystemUtil.concat(vanItem.getSpecialNeed(), vanItem.getUserMessage());
        // The remark block shows the special need joined with the user message and is hidden when
        // the joined text is empty.
        if (!TextUtils.isEmpty(remark)) {
            holder.mItemOrderListTvRemark.setText(remark);
            holder.mItemOrderListLlRemark.setVisibility(View.VISIBLE);
        } else {
            holder.mItemOrderListLlRemark.setVisibility(View.GONE);
        }

        // The state badge is shown only for grab orders.
        if (vanItem.isGrabOrder()){
            holder.mItemOrderListState.setVisibility(View.VISIBLE);

        } else {
            holder.mItemOrderListState.setVisibility(View.GONE);
        }

        // One builder is reused for the destination tag and then the origin tag, emptied between
        // the two.
        StringBuilder sb = new StringBuilder();
        //添加目的地标签
        int moveInElevator = vanItem.getMoveInElevator();
        int moveInFloors = vanItem.getMoveInFloors();
        // An elevator flag of 0 adds the no-elevator label and a nonzero floor count adds the
        // count with its floor suffix. For example, elevator 0 and floors 5 give "无电梯 5层", while
        // elevator 1 and floors 0 give empty text, so the tag is hidden.
        if (moveInElevator== 0) {
            sb.append("无电梯 ");
        }
        if (moveInFloors!= 0){
            sb.append(moveInFloors);
            sb.append("层");
        }
        if(sb.length() > 0) {
            holder.mItemOrderListTvEndTag.setText(sb.toString());
            holder.mItemOrderListTvEndTag.setVisibility(View.VISIBLE);
        } else {
            holder.mItemOrderListTvEndTag.setVisibility(View.GONE);
        }
        // Empties the builder so the origin tag does not start with the destination text.
        sb.delete(0, sb.length());

        //添加出发地标签
        int moveOutElevator = vanItem.getMoveOutElevator();
        int moveOutFloors = vanItem.getMoveOutFloors();
        // Same rule as the destination tag, applied to the move-out elevator flag and floor count.
        if (moveOutElevator== 0) {
            sb.append("无电梯 ");
        }
        if (moveOutFloors!= 0){
            sb.append(moveOutFloors);
            sb.append("层");
        }
        if(sb.length() > 0) {
            holder.mItemOrderListTvStartTag.setText(sb.toString());
            holder.mItemOrderListTvStartTag.setVisibility(View.VISIBLE);
        } else {
            holder.mItemOrderListTvStartTag.setVisibility(View.GONE);
        }

        // A new listener per bind captures this row's position, so a recycled view opens the order
        // it now shows.
        holder.mLlItem.setOnClickListener(new PositionClickListener(position));

        vanItem.getStartAddressLat();
        vanItem.getStartAddressLon();
        vanItem.getEndAddressLat();
        vanItem.getEndAddressLon();
        String orderNumber = vanItem.getLogicCode();
        int orderStatusCode = vanItem.getOrderStatus();
        String phone = vanItem.getConnectPhone();

        if (orderStatusCode == 35){
            holder.mItemOrderListTvState.setTextColor(0xffdddddd);
        }else {
            holder.mItemOrderListTvState.setTextColor(0xff999999);
        }

        // Makes the bar and all three buttons visible again, because an earlier bind for status
        // 30, 35, 40 or another status may have hidden them.
        holder.mItemOrderListOperationBar.setVisibility(View.VISIBLE);
        holder.mItemOrderListOperationBarButton1.setVisibility(View.VISIBLE);
        holder.mItemOrderListOperationBarButton2.setVisibility(View.VISIBLE);
        holder.mItemOrderListOperationBarButton3.setVisibility(View.VISIBLE);

        // Restores button1's 15 dp left and 5 dp right margins; status 30 widens the right margin
        // to 15 dp on the same params object, and a recycled row must not keep that.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mItemOrderListOperationBarButton1.getLayoutParams();
        params.setMargins(15 * dpPx, 0, 5 * dpPx, 0);
        holder.mItemOrderListOperationBarButton1.setLayoutParams(params);

        // The address block is hidden for statuses 35 and 40, so it is made visible again before
        // the branches run.
        holder.mItemOrderListLlAddress.setVisibility(View.VISIBLE);

        // Status 15 shows contact, a decline button that starts the return flow, and an accept
        // button that asks for confirmation.
        if (orderStatusCode == 15){
            bindContactButton(holder, phone, vanItem.getProductCode());
            //    文案设置成蓝色字体
            holder.mItemOrderListTvState.setTextColor(Color.parseColor("#4996FE"));
            holder.mItemOrderListOperationBarButton2.setText("无法接单");
            holder.mItemOrderListOperationBarButton2.setOnClickListener(new OrderVanClickListener(orderNumber, vanItem));

            holder.mItemOrderListOperationBarButton3.setText("确认接单");
            holder.mItemOrderListOperationBarButton3.setOnClickListener(new OrderIdClickListener(orderNumber));
        }
        else if (orderStatusCode == 20)
        {
            // Status 20 shows contact, route navigation between the order's two addresses, and an
            // on-site sign-in.
            bindContactButton(holder, phone, vanItem.getProductCode());
            //    文案设置成蓝色字体
            holder.mItemOrderListTvState.setTextColor(Color.parseColor("#4996FE"));
            holder.mItemOrderListOperationBarButton2.setText("路线导航");
            holder.mItemOrderListOperationBarButton2.setOnClickListener(new VanDetailClickListener(vanItem));

            holder.mItemOrderListOperationBarButton3.setText("上门签到");
            holder.mItemOrderListOperationBarButton3.setOnClickListener(new HolderDetailClickListener(orderNumber, holder));
        }
        else if (orderStatusCode == 25)
        {
            // Status 25 shows contact, route navigation, and a finish button that asks for
            // confirmation.
            holder.mItemOrderListTvState.setTextColor(Color.parseColor("#FF6262"));
            bindContactButton(holder, phone, vanItem.getProductCode());
            holder.mItemOrderListOperationBarButton2.setText("路线导航");
            holder.mItemOrderListOperationBarButton2.setOnClickListener(new VanClickListener(vanItem));

            holder.mItemOrderListOperationBarButton3.setText("反馈完工");
            holder.mItemOrderListOperationBarButton3.setOnClickListener(new HolderClickListener(orderNumber, holder));
        }
        else if (orderStatusCode == 30)
        {
            // Status 30 keeps only button1, widened to 15 dp on both sides, with a grey waiting
            // label; tapping it opens the QR code dialog.
            holder.mItemOrderListTvState.setTextColor(Color.parseColor("#FF6262"));
            params.setMargins(15 * dpPx, 0, 15 * dpPx, 0);
            holder.mItemOrderListOperationBarButton1.setText("等待客户验收支付");
            holder.mItemOrderListOperationBarButton1.setLayoutParams(params);
            holder.mItemOrderListOperationBarButton1.setTextColor(0xff999999);
            holder.mItemOrderListOperationBarButton1.setOnClickListener(new ViewClickListener());

            holder.mItemOrderListOperationBarButton2.setVisibility(View.GONE);
            holder.mItemOrderListOperationBarButton3.setVisibility(View.GONE);
        }
        else if (orderStatusCode == 35)
        {
            // Statuses 35 and 40 hide both the operation bar and the address block, leaving name,
            // time, tags and remark.
            holder.mItemOrderListTvState.setTextColor(Color.parseColor("#999999"));
            holder.mItemOrderListOperationBar.setVisibility(View.GONE);
            holder.mItemOrderListLlAddress.setVisibility(View.GONE);
        }
        else if (orderStatusCode == 40)
        {
            holder.mItemOrderListTvState.setTextColor(Color.parseColor("#999999"));
            holder.mItemOrderListOperationBar.setVisibility(View.GONE);
            holder.mItemOrderListLlAddress.setVisibility(View.GONE);
        }
        else {
            // Any other status hides the operation bar, so the row shows no actions.
            holder.mItemOrderListTvState.setTextColor(Color.parseColor("#666666"));
            holder.mItemOrderListOperationBar.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Sets button1 to the contact label in dark text, which also undoes the grey text that status
     * 30 gives the same button on a recycled row.
     */
    private void bindContactButton(HolderView holder, String phone,String code) {
        holder.mItemOrderListOperationBarButton1.setText("联系客户");
        holder.mItemOrderListOperationBarButton1.setTextColor(0xff444444);
        holder.mItemOrderListOperationBarButton1.setOnClickListener(new OrderPairClickListener(phone,code));
    }

    /**
     * Handles the finish button; it keeps the order code and the holder of the row it was bound
     * to.
     */
    final class HolderClickListener implements View.OnClickListener {
        private String orderId;
        private HolderView holder;

        public HolderClickListener(String orderId, HolderView holder) {
            this.orderId = orderId;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            onFinishClick(orderId,holder,v);
        }
    }

    /**
     * Non-cancellable confirmation; only the positive button goes on to finishOrder.
     */
    private void showFinishDialog(final String orderId, final HolderView holder) {
        AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, "反馈完工", "确认已经完工了吗？")
                .setNegativeText("点错了").setPositiveText("确认完工").setCancelable(false).setOnConfirmListener(() -> {
                    finishOrder(orderId, holder);
                }).create();
        if (dialog instanceof AlertDialog){
            VdsAgent.showDialog((AlertDialog) dialog);
        }else {
            dialog.show();
        }
    }

    /**
     * Shows loading, asks the activity to refresh, then waits 1.5 seconds before reading the
     * cached location and posting the finish request. The loading indicator stays up until
     * submitFeedback's onFinished hides it.
     */
    private void finishOrder(final String orderId, final HolderView holder) {
        ((BaseActivity)context).showLoading();
        ((BaseActivity) context).refreshData();
        // The application is fetched before the timer, so the delayed callback only reads its
        // location cache.
        final ApplicationMH application = (ApplicationMH) ((MainActivity) context).getApplication();

        // wait briefly so a location fix is available before reporting
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long tick) throws Exception
                    {
                        // The location can be null; submitFeedback then sends the request without
                        // coordinates.
                        BDLocation location = application.dataCache.getLocation();
                        submitFeedback(orderId, location);
                    }
                });
    }

    /**
     * Posts the finish request with order code, user id and name, plus latitude and longitude only
     * when a location is present.
     */
    private void submitFeedback(String orderId, BDLocation location)
    {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", orderId);
        params.put("uid", userId);
        params.put("uName", userName);
        if (location != null){
            params.put("addressLat", location.getLatitude());
            params.put("addressLon", location.getLongitude());
        }
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);

        ApiService rxService = RetrofitClient.createRxService(ApiService.class);
        // Subscribes with the activity's disposables, so this request is tied to the activity
        // rather than to the adapter's own set.
        rxService.finishOrder(requestBody).compose(ResponseTransformers.responseTransformer())
                .subscribe(new ErrorObserver<String>(((BaseActivity)context).getDisposables())
                {
                    @Override
                    public void showMessage(String msg)
                    {
                        super.showMessage(msg);

                        ToastUtil.showToast(context, msg);
                    }

                    @Override
                    public void onFinished()
                    {
                        // Runs after success or error, so loading is hidden either way.
                        super.onFinished();
                        ((MainActivity) context).hideLoading();
                    }

                    @Override
                    public void onSuccess(String data)
                    {
                        super.onSuccess(data);

                        // Success sends the local broadcast first and then tells the user the
                        // finish was recorded.
                        sendDetailRefreshBroadcast();

                        ToastUtil.showToast(context, "完成反馈成功");
                    }
                });
    }

    /**
     * Opens the order detail for the row position captured at bind time.
     */
    public final class PositionClickListener implements View.OnClickListener{
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            openDetail(position, view);
        }
    }

    /**
     * Reads the item at click time by position and passes its logic code as workId and its product
     * code to the detail screen.
     */
    void openDetail(int position, View view) {
        MovingVanItem van = items.get(position);
        Intent intent = new Intent(context, MovingDetailActivity.class);
        intent.putExtra("workId", van.getLogicCode());
        intent.putExtra("productCode", van.getProductCode());
        context.startActivity(intent);
    }

    final class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showGuide(v);
        }
    }

    /**
     * Opens the QR code dialog; the tapped view is not used.
     */
    void showGuide(View view) {
        QrCodeDialog.display(context);
    }

    /**
     * Navigation listener used for status 25; it holds the order item whose coordinates the dialog
     * will use.
     */
    public final class VanClickListener implements View.OnClickListener {

        private MovingVanItem van;

        public VanClickListener(MovingVanItem van) {
            this.van = van;
        }

        @Override
        public void onClick(View v) {
            // 跳转到地图导航
            onNavigateClick(van,v);
        }
    }

    /**
     * Decline button for status 15; it leads into the return flow with the order number and the
     * item's product code.
     */
    public final class OrderVanClickListener implements View.OnClickListener {

        private String orderNumber;
        private MovingVanItem van;

        public OrderVanClickListener(String orderNumber, MovingVanItem van) {
            this.orderNumber = orderNumber;
            this.van = van;
        }

        @Override
        public void onClick(View v) {
            //            退回订单
            onReturnClick(orderNumber,van,v);
        }
    }

    /**
     * Contact button for statuses 15, 20 and 25; it holds the customer phone and product code for
     * the contact dialog.
     */
    public final class OrderPairClickListener implements View.OnClickListener {

        private String phoneNumber;
        private String productCode;

        public OrderPairClickListener(String phoneNumber, String productCode) {
            this.phoneNumber = phoneNumber;
            this.productCode = productCode;
        }

        @Override
        public void onClick(View v) {
//            联系客户
            showContactDialog(phoneNumber,productCode,v);
        }
    }

    /**
     * Hands phone and product code to the contact dialog and shows it in the activity's support
     * fragment manager, tagged with this adapter's simple class name.
     */
    void showContactDialog(String phoneNumber, String productCode, View v) {
        ContactCustDialog dialog = ContactCustDialog.getInstance();
        dialog.setContactInfo(phoneNumber,productCode);
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        String tag = getClass().getSimpleName();
        if (dialog instanceof DialogFragment){
            VdsAgent.showDialogFragment((DialogFragment) dialog,fm,tag);
        }else {
            dialog.show(fm,tag);
        }
    }

    /**
     * Navigation listener used for status 20; it does the same as VanClickListener.
     */
    public final class VanDetailClickListener implements View.OnClickListener {

        private MovingVanItem van;

        public VanDetailClickListener(MovingVanItem van) {
            this.van = van;
        }

        @Override
        public void onClick(View v) {
            // 跳转到地图导航
            onNavigateClick(van, v);
        }
    }

    /**
     * Fetches server time before showing the sign-in dialog, so the dialog title is the server
     * clock as HH:mm:ss rather than the device clock. On error, loading is hidden and no dialog
     * appears.
     */
    private void showSignInDialog(final String orderCode, final HolderView holder) {
        ((BaseActivity)context).showLoading();
        // Uses the callback-style service from the http package, unlike the Rx service from the
        // net package used by the other requests.
        com.zaldevex.movehelper.http.ApiService service = RetrofitClient.createService(com.zaldevex.movehelper.http.ApiService.class);
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("uid", userId);
        service.getSystemTime(RetrofitClient.buildRequestBody(params)).enqueue(new ResponseCallback<CurrentTime>()
        {
            @Override
            public void onSuccess(CurrentTime data)
            {
                ((BaseActivity)context).hideLoading();

                String currTime = DateUtil.formatWithPattern(data.getServerTime(), "HH:mm:ss");
                AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, currTime, "上门签到将会记录签到时间和位置，虚假签到将会从严处罚。")
                        .setNegativeText("点错了").setPositiveText("确认签到").setOnConfirmListener(() -> {
                            signInWithDelay(orderCode, holder);
                        }).create();
                if (dialog instanceof AlertDialog){
                    VdsAgent.showDialog((AlertDialog) dialog);
                }else {
                    dialog.show();
                }
            }

            @Override
            public void onError(String message)
            {
                ((BaseActivity)context).hideLoading();
            }
        });
    }

    /**
     * Sign-in button for status 20; it keeps the order number and holder so a successful sign-in
     * can relabel this row.
     */
    public final class HolderDetailClickListener implements View.OnClickListener {

        private String orderNumber;
        private HolderView holder;

        public HolderDetailClickListener(String orderNumber, HolderView holder) {
            this.orderNumber = orderNumber;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            onSignInClick(orderNumber,holder,v);
        }
    }

    /**
     * Same pattern as finishOrder: loading and refresh first, then a 1.5 second wait before the
     * cached location is read and sign-in is posted.
     */
    private void signInWithDelay(final String orderCode, final HolderView holder) {
        ((BaseActivity)context).showLoading();
        ((BaseActivity) context).refreshData();
        // wait briefly so a location fix is available before signing in
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(ResponseTransformers.ioMainTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        // Here the application is looked up inside the delayed callback, after the
                        // wait.
                        ApplicationMH application = (ApplicationMH) ((MainActivity) context).getApplication();
                        BDLocation location = application.dataCache.getLocation();
                        signIn(orderCode, holder, location);
                    }
                });
    }

    /**
     * Routes a finish tap to its confirmation dialog.
     */
    final void onFinishClick(String orderId, HolderView holder, View view) {
        showFinishDialog(orderId, holder);
    }

    /**
     * Posts sign-in with order code, user id and name, and coordinates when a location exists. On
     * success, button3 of the captured holder is relabelled in place to the finish label, but its
     * listener stays the sign-in one until the list is bound again.
     */
    private void signIn(final String orderId, final HolderView holder, BDLocation location) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", orderId);
        params.put("uid", userId);
        params.put("uName", userName);
        if (location != null){
            params.put("addressLat", location.getLatitude());
            params.put("addressLon", location.getLongitude());
        }
        RequestBody requestBody = RetrofitClient.buildRequestBody(params);

        ApiService rxService = RetrofitClient.createRxService(ApiService.class);
        rxService.signInOrder(requestBody).compose(ResponseTransformers.responseTransformer())
                .subscribe(new ErrorObserver<String>(disposables)
                {
                    @Override
                    public void showMessage(String msg)
                    {
                        super.showMessage(msg);
                        ToastUtil.showToast(context, msg);
                    }

                    @Override
                    public void onFinished()
                    {
                        ((BaseActivity)context).hideLoading();
                    }

                    @Override
                    public void onSuccess(String data)
                    {
                        // Broadcasts before changing the label so detail screens refresh whatever
                        // the row shows.
                        sendDetailRefreshBroadcast();

                        holder.mItemOrderListOperationBarButton3.setText("反馈完工");
                        ToastUtil.showToast(context, "签到成功");
                    }
                });
    }

    /**
     * Routes a sign-in tap to the server-time request and then the dialog.
     */
    final void onSignInClick(String orderNumber, HolderView holder, View view) {
        showSignInDialog(orderNumber,holder);
    }

    /**
     * Both navigation listeners end here to show the route dialog.
     */
    final void onNavigateClick(MovingVanItem van, View view) {
        showNavigateDialog(van,view);
    }

    /**
     * Accept button for status 15; it asks for confirmation before sending anything.
     */
    public final class OrderIdClickListener implements View.OnClickListener {

		private String orderId;

		public OrderIdClickListener(String orderCode) {
			this.orderId = orderCode;
		}

        @Override
        public void onClick(View v) {
//    弹框，再次确认接单
            onAcceptClick(orderId,v);
        }
    }

    /**
     * Routes an accept tap to its confirmation dialog.
     */
    final void onAcceptClick(String orderId, View view) {
        showAcceptDialog(orderId);
    }

    /**
     * Sends a local broadcast with the detail-control action, which reaches only receivers in this
     * app registered for that action.
     */
    private void sendDetailRefreshBroadcast() {
        Intent intent = new Intent("com.zaldevex.movehelper.broadcast.mv.detail_control");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Non-cancellable warning dialog; only the confirm button calls acceptOrder.
     */
    private void showAcceptDialog(final String orderId) {
        AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, "确认接单", "确认接单前，请仔细确认订单信息，以及自己的时间安排。若接单后因您的原因导致订单退回，将会影响您的评价。")
                .setOnConfirmListener(() -> {
                    acceptOrder(orderId);
                }).setPositiveText("确认接单").setNegativeText("点错了").setCancelable(false).create();
        if (dialog instanceof AlertDialog){
            VdsAgent.showDialog((AlertDialog) dialog);
        }else {
            dialog.show();
        }
    }

    /**
     * Posts the accept request with order code, user id and name. Loading is shown just before the
     * call and hidden in onFinished after success or error.
     */
    private void acceptOrder(final String orderId)
	{
		Map<String, Object> params = RequestParams.buildCommonParams();
		params.put("orderCode", orderId);
		params.put("uid", userId);
		params.put("uName", userName);
		LogUtils.log("returnMvOrder", JSON.toJSONString(params));
		RequestBody requestBody = RetrofitClient.buildRequestBody(params);

        ((MainActivity) context).showLoading();
		ApiService rxService = RetrofitClient.createRxService(ApiService.class);
		rxService.confirmOrder(requestBody).compose(ResponseTransformers.responseTransformer())
				.subscribe(new ErrorObserver<String>(disposables)
				{
					@Override
					public void showMessage(String msg)
					{
						ToastUtil.showToast(context, msg);
					}

					@Override
					public void onFinished()
					{
                        ((MainActivity) context).hideLoading();
					}

					@Override
					public void onSuccess(String data)
					{
                        // Success does nothing but broadcast, so the list itself is not updated
                        // here.
                        sendDetailRefreshBroadcast();
					}
				});
	}

    /**
     * Passes the item's product code so returnOrder can choose between its two return paths.
     */
    final void onReturnClick(String orderNumber, MovingVanItem van, View view) {
        showReturnDialog(orderNumber,van.getProductCode());
    }

    /**
     * Non-cancellable confirmation; confirming calls returnOrder with the order code and product
     * code.
     */
    private void showReturnDialog(final String orderId, final String productCode) {
        AlertDialog dialog = AlertDialogHelper.createWithTitle((Activity) context, "退回订单", "确认操作后，订单将被退回，之后需要调度继续处理。")
                .setPositiveText("确认退回").setNegativeText("点错了").setOnConfirmListener(() -> {
                    returnOrder(orderId,productCode);
                }).setCancelable(false).create();
        if (dialog instanceof AlertDialog){
            VdsAgent.showDialog((AlertDialog) dialog);
        }else {
            dialog.show();
        }
    }

    private void returnOrder(final String orderId, final String productCode)
	{
	    // For either of these two product codes, no request is sent here; the order id goes to
	    // TurnBackOrderActivity instead. Every other product code posts the return request
	    // directly.
	    if (TextUtils.equals("2c9085f248ba3f3a0148bb156f6e0004",productCode) || TextUtils.equals("8a908eb161d66afc0161fa59fd210009",productCode)){
            Intent intent = new Intent(context, TurnBackOrderActivity.class);
            intent.putExtra("orderId",orderId);
            context.startActivity(intent);
        }else {
            // The direct return request carries order code, user id and name and uses the same
            // loading and broadcast handling as acceptOrder.
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("orderCode", orderId);
            params.put("uid", userId);
            params.put("uName", userName);
            LogUtils.log("returnMvOrder", JSON.toJSONString(params));
            RequestBody requestBody = RetrofitClient.buildRequestBody(params);

            ((MainActivity) context).showLoading();
            ApiService rxService = RetrofitClient.createRxService(ApiService.class);
            rxService.returnOrder(requestBody).compose(ResponseTransformers.responseTransformer())
                    .subscribe(new ErrorObserver<String>(disposables)
                    {
                        @Override
                        public void showMessage(String msg)
                        {
                            ToastUtil.showToast(context, msg);
                        }

                        @Override
                        public void onFinished()
                        {
                            ((MainActivity) context).hideLoading();
                        }

                        @Override
                        public void onSuccess(String data)
                        {
                            sendDetailRefreshBroadcast();
                        }
                    });
        }
	}

    /**
     * Gives the navigation dialog the item's start and end coordinates in that order and shows it
     * under this adapter's simple class name.
     */
    void showNavigateDialog(MovingVanItem van, View view) {
        NavigateDialog dialog = NavigateDialog.getInstance();
        dialog.setCoordinateModel(new NavigateCoordinateModel(van.getStartAddressLat(), van.getStartAddressLon(),van.getEndAddressLat(), van.getEndAddressLon()));
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        String tag = getClass().getSimpleName();
        if (dialog instanceof DialogFragment){
            VdsAgent.showDialogFragment((DialogFragment) dialog,fm,tag);
        }else {
            dialog.show(fm,tag);
        }
    }

    /**
     * Per-row view cache: one instance is made per inflated row view and kept in that view's tag,
     * and its fields are filled by the binding class for this holder.
     */
    static class HolderView {
        @BindView(R.id.item_orderList_tv_name)
        TextView mItemOrderListTvName;
        @BindView(R.id.item_orderList_state_expire)
        TextView mItemOrderListStateExpire;
        @BindView(R.id.item_orderList_state_revise)
        TextView mItemOrderListStateRevise;
        @BindView(R.id.item_orderList_tv_state)
        TextView mItemOrderListTvState;
        @BindView(R.id.item_orderList_time)
        TextView mItemOrderListTime;
        @BindView(R.id.item_orderList_tv_time)
        TextView mItemOrderListTvTime;
        @BindView(R.id.item_orderList_startAddress)
        TextView mItemOrderListStartAddress;
        @BindView(R.id.item_orderList_tv_startAddress)
        TextView mItemOrderListTvStartAddress;
        @BindView(R.id.item_orderList_tv_startTag)
        TextView mItemOrderListTvStartTag;
        @BindView(R.id.item_orderList_endAddress)
        TextView mItemOrderListEndAddress;
        @BindView(R.id.item_orderList_tv_endAddress)
        TextView mItemOrderListTvEndAddress;
        @BindView(R.id.item_orderList_tv_endTag)
        TextView mItemOrderListTvEndTag;
        @BindView(R.id.item_orderList_remark)
        TextView mItemOrderListRemark;
        @BindView(R.id.item_orderList_tv_remark)
        TextView mItemOrderListTvRemark;
        @BindView(R.id.item_orderList_state)
        TextView mItemOrderListState;
        @BindView(R.id.fl_like)
        FlowLayout mFlLike;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.item_orderList_operationBar_button1)
        TextView mItemOrderListOperationBarButton1;
        @BindView(R.id.item_orderList_operationBar_button2)
        TextView mItemOrderListOperationBarButton2;
        @BindView(R.id.item_orderList_operationBar_button3)
        TextView mItemOrderListOperationBarButton3;
        @BindView(R.id.item_orderList_operationBar)
        LinearLayout mItemOrderListOperationBar;
        @BindView(R.id.item_orderList_ll_remark)
        LinearLayout mItemOrderListLlRemark;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.item_orderList_ll_address)
        LinearLayout mItemOrderListLlAddress;

        HolderView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
