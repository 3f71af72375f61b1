/*
 * Shows the service items that can still be added to an order, lets the user pick a quantity for
 * each, and submits the chosen ones. onCreate reads the order code from the launching intent, and
 * fetchItems loads the candidates into the shared items list that ServiceItemAdapter renders. The
 * plus and minus buttons change the quantity stored on each AddItem and call updateTotal, which
 * recomputes the price from scratch. The commit button runs submitOrder, which sends only items
 * with a positive quantity and, on success, returns RESULT_OK to the caller and closes.
 */
package com.zaldevex.movehelper.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.RequestBody;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zaldevex.movehelper.R;
import com.zaldevex.movehelper.base.ApplicationMH;
import com.zaldevex.movehelper.base.BaseActivity;
import com.zaldevex.movehelper.http.ApiService;
import com.zaldevex.movehelper.http.RequestParams;
import com.zaldevex.movehelper.http.ResponseCallback;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.AddItem;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.model.BoughtItem;
import com.zaldevex.movehelper.model.MvToBeAddItem;
import com.zaldevex.movehelper.util.DesCrypto;
import com.zaldevex.movehelper.util.FrescoUtil;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;
import com.zaldevex.movehelper.util.SystemUtil;
import com.zaldevex.movehelper.util.ToastUtil;

import retrofit2.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加服务项
 */
public class MvServiceItemActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;
    private TextView tipView;
    private ListView itemList;
    private TextView totalPriceView;
    private Button commitButton;
    private TextView titleView;
    /**
     * Held so the anonymous callbacks and listeners can refer to this screen as a Context.
     */
    private MvServiceItemActivity activity;
    private ApiService api;
    private String userName;
    private String userId;
    /**
     * Order code taken from the "orderId" intent extra and sent as orderCode in both requests; it
     * is null if the extra is missing.
     */
    private String orderId;
    /**
     * The one list behind the rows: the adapter reads it, fetchItems replaces its contents, and
     * each AddItem carries the quantity the user picked, so counts survive row recycling.
     */
    private List<AddItem> items = new ArrayList<>();
    private ServiceItemAdapter adapter;
    /**
     * Sum of the chosen items in display units, rebuilt by updateTotal on every quantity change.
     */
    private float totalPrice = 0f;

    /**
     * Kept in fields so onDestroy can cancel requests still in flight.
     */
    Call<BaseResponse<String>> submitCall;
    Call<BaseResponse<MvToBeAddItem>> itemsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_service_item);
        this.activity = this;
        api = getApiService(ApiService.class);
        // Views must be bound before initData, which sets the title and attaches the adapter to
        // the list.
        initViews();
        initData();
    }

    private void initViews() {
        backView = findViewById(R.id.iv_back);
        tipView = findViewById(R.id.tv_tip);
        itemList = findViewById(R.id.lv_project);
        totalPriceView = findViewById(R.id.tv_all_price);
        commitButton = findViewById(R.id.btn_commit);
        titleView = findViewById(R.id.tv_title_name);

        backView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private void initData() {
        userName = ApplicationMH.getInstance().userName;
        userId = PrefsUtil.getUserId(activity);
        orderId = getIntent().getStringExtra("orderId");
        titleView.setText("服务项");
        adapter = new ServiceItemAdapter(this);
        itemList.setAdapter(adapter);
        // The list stays empty until the response arrives; fetchItems is only called here, so the
        // candidates load once per screen.
        fetchItems();
    }

    /**
     * Recomputes the total over all items rather than adjusting it, so repeated increments and
     * decrements cannot drift. Prices are divided by 100, so a unit price of 1500 with quantity 2
     * adds 3000 / 100 = 30.00.
     */
    private void updateTotal() {
        totalPrice = 0f;
        int numTotal = 0;
        for (AddItem item : items) {
            // Items with zero quantity add nothing and do not count towards the commit button's
            // selected color.
            if (item.getNumber() > 0) {
                totalPrice += ((float) (item.getUnitPrice() * item.getNumber())) / 100f;
                numTotal++;
            }
        }
        // Only the button's color changes here; it stays clickable, and submitOrder itself rejects
        // an empty selection.
        if (numTotal > 0) {
            commitButton.setBackgroundColor(0xff4a96ff);
        } else {
            commitButton.setBackgroundColor(0xffdddddd);
        }
        // Always two decimals with at least one integer digit, so 0.5 becomes "0.50" and 30
        // becomes "30.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        totalPriceView.setText(df.format(totalPrice) + "");
    }

    /**
     * Builds the purchase list from the current quantities and posts it with the order code and
     * the user's id and name.
     */
    private void submitOrder() {
        List<BoughtItem> boughtItemList=new ArrayList<>();
        boughtItemList.clear();
        for(int i=0;i<items.size();i++){
            AddItem addItem=items.get(i);
            int buyNumber=addItem.getNumber();
            // Only positive quantities are sent; each entry carries the item's code, type and
            // quantity.
            if(buyNumber>0) {
                BoughtItem boughtItem =new BoughtItem();
                boughtItem.setBoughtItemCode(addItem.getBoughtItemCode());
                boughtItem.setBoughtItemType(addItem.getBoughtItemType());
                boughtItem.setBuyNumber(buyNumber);
                boughtItemList.add(boughtItem);
            }
        }
        // With nothing selected the user is told to choose an item first, and no request is made.
        if(boughtItemList.size()==0){
            ToastUtil.showToast(activity,"请先选择服务项");
            return;
        }
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", orderId);
        params.put("uid", userId);
        params.put("uName", userName);
        // The list is converted to a fastjson structure and put in the map as nested data rather
        // than a string.
        params.put("items", JSON.toJSON(boughtItemList));
        LogUtils.log("returnMvOrder", String.valueOf(JSON.toJSON(params)));
        DesCrypto.encrypt(JSON.toJSONString(params));
        SystemUtil.md5(JSON.toJSONString(params).getBytes());

        RequestBody body = RetrofitClient.buildRequestBody(params);
        // Stored in the field so onDestroy can cancel it.
        submitCall = api.addItems(body);
        showLoading();
        submitCall.enqueue(new ResponseCallback<String>() {

                                 @Override
                                 public void onSuccess(String s) {
                                     super.onSuccess(s);
                                     // RESULT_OK tells the launching screen that items were added
                                     // before this one closes.
                                     setResult(RESULT_OK);
                                     finish();
                                 }

                                 @Override
                                 public void onError(String string) {
                                     super.onError(string);
                                     // On failure the screen stays open with the quantities
                                     // intact, so the user can submit again.
                                     ToastUtil.showToast(activity, string);
                                 }

                                 @Override
                                 public void onFinish() {
                                     super.onFinish();
                                     // Pairs with showLoading above so the indicator is dismissed
                                     // once the call ends.
                                     hideLoading();
                                 }
                             });
    }

    /**
     * Requests the items that may still be added to this order and replaces the list contents with
     * them.
     */
    private void fetchItems() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("orderCode", orderId);
        params.put("uid", userId);
        LogUtils.log("returnMvOrder", String.valueOf(JSON.toJSON(params)));
        DesCrypto.encrypt(JSON.toJSONString(params));
        SystemUtil.md5(JSON.toJSONString(params).getBytes());

        RequestBody body = RetrofitClient.buildRequestBody(params);
        itemsCall = api.getNewItems(body);
        showLoading();
        itemsCall.enqueue(new ResponseCallback<MvToBeAddItem>() {
                                @Override
                                public void onSuccess(MvToBeAddItem mvToBeAddItem) {
                                    super.onSuccess(mvToBeAddItem);
                                    // Cleared first so a response never appends to old rows; a
                                    // null item list leaves the screen empty and shows a notice.
                                    items.clear();
                                    if (mvToBeAddItem.getItems() == null) {
                                        ToastUtil.showToast(activity, "已经没有可添加的服务项");
                                    } else {
                                        items.addAll(mvToBeAddItem.getItems());
                                    }
                                    // Redraws the rows; the total is not recomputed here, so
                                    // totalPriceView keeps its earlier text until a quantity
                                    // changes.
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(String string) {
                                    super.onError(string);
                                    ToastUtil.showToast(activity, string);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    hideLoading();
                                }
                            }
        );
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // Submitting goes through the same empty-selection check whatever the button's
                // color.
                submitOrder();
                break;
            default:
                break;
        }
    }



    /**
     * Inner class so it can read the activity's items list and call updateTotal directly;
     * positions map one to one onto items.
     */
    class ServiceItemAdapter extends BaseAdapter {

        private Context context;

        public ServiceItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids do not stay tied to an item when items is
            // reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder finalHolder;
            // A recycled row reuses the ViewHolder kept in its tag, avoiding repeated findViewById
            // calls; a new row is inflated and tagged once.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_mv_service_item, null);
                finalHolder = new ViewHolder();
                finalHolder.image =  convertView.findViewById(R.id.ci_good);
                finalHolder.titleText = convertView.findViewById(R.id.tv_title);
                finalHolder.priceText = convertView.findViewById(R.id.tv_price);
                finalHolder.addButton =  convertView.findViewById(R.id.ib_add);
                finalHolder.subtractButton =  convertView.findViewById(R.id.ib_subract);
                finalHolder.numText = convertView.findViewById(R.id.tv_num);
                convertView.setTag(finalHolder);
            } else {
                finalHolder = (ViewHolder) convertView.getTag();
            }

            // Each view field is set again below for this item, since a recycled row still shows
            // the previous item's values.
            final AddItem item = items.get(position);
            // Rows with an image URL get one background color and a Fresco controller for that
            // URL; rows without one get a different placeholder background.
            if (!TextUtils.isEmpty(item.getImgUrl())) {
                finalHolder.image.setBackgroundColor(0xffffffff);
                finalHolder.image.setController(FrescoUtil.buildDraweeController(item.getImgUrl()));
            } else {
                finalHolder.image.setBackgroundColor(0xffcccccc);
            }

            if (TextUtils.isEmpty(item.getBoughtItemName())) {
                finalHolder.titleText.setText("");
            } else {
                finalHolder.titleText.setText(item.getBoughtItemName());
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            // Unit price is in hundredths, so 1999 shows as "¥19.99".
            finalHolder.priceText.setText("¥" + df.format(item.getUnitPrice() / 100D));
            // At zero the minus button and count are hidden, leaving only the plus button.
            if (item.getNumber() > 0) {
                finalHolder.subtractButton.setVisibility(View.VISIBLE);
                finalHolder.numText.setVisibility(View.VISIBLE);
                finalHolder.numText.setText("" + item.getNumber());
            } else {
                finalHolder.subtractButton.setVisibility(View.INVISIBLE);
                finalHolder.numText.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on every bind so they capture this position's item and
            // holder, not those of the item the row showed before.
            finalHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    finalHolder.subtractButton.setVisibility(View.VISIBLE);
                    finalHolder.numText.setVisibility(View.VISIBLE);
                    // The count is read from the item rather than the label, so it stays right
                    // after scrolling; the item is updated before updateTotal so the new count is
                    // included.
                    int num = item.getNumber();
                    finalHolder.numText.setText("" + (num + 1));
                    item.setNumber(num + 1);

                    updateTotal();
                }
            });

            finalHolder.subtractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int num = item.getNumber();
                    // A negative count is left untouched.
                    if (num < 0) {
                        return;
                    }
                    // At zero the controls are just hidden and nothing is decremented, so this
                    // button never takes a count below zero.
                    if (num == 0) {
                        finalHolder.subtractButton.setVisibility(View.INVISIBLE);
                        finalHolder.numText.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // Going from 1 to 0 hides the minus button and count, matching what getView
                    // shows for an unselected item.
                    if (num == 1) {
                        finalHolder.subtractButton.setVisibility(View.INVISIBLE);
                        finalHolder.numText.setVisibility(View.INVISIBLE);
                        finalHolder.numText.setText("" + (num - 1));
                    } else {
                        finalHolder.numText.setText("" + (num - 1));
                        finalHolder.numText.setVisibility(View.VISIBLE);
                        finalHolder.subtractButton.setVisibility(View.VISIBLE);
                    }
                    // The quantity is stored before updateTotal so the total reflects it.
                    item.setNumber(num - 1);

                    updateTotal();
                }
            });

            return convertView;
        }

        /**
         * Caches a row's child views; one instance lives in each row's tag.
         */
        public class ViewHolder {
             public SimpleDraweeView image;
             public TextView titleText, priceText, numText;
             public ImageView addButton, subtractButton;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever request was started, so neither is left running after the screen is
        // gone.
        if(submitCall!=null){
            submitCall.cancel();
        }
        if (itemsCall != null) {
            itemsCall.cancel();
        }
    }
}
