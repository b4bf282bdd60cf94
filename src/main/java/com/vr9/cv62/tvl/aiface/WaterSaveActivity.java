/*
 * Presents a paid upgrade screen: a horizontally auto-scrolling strip of eight feature icons, a
 * close button, and a purchase button whose click runs startPayment. initView fills the strip and
 * sets the button label. startPayment registers the product with PayUtil before it starts the
 * payment.
 */
package com.vr9.cv62.tvl.aiface;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.view.AutoPollRecyclerView;

import lib.app.core.common.pay.PermissionCallback;
import lib.app.core.common.pay.adapter.VipFunctionAdapter;
import lib.app.core.common.pay.helper.PermissionHelper;
import com.vr9.cv62.tvl.utils.BitmapUtils;

import java.util.ArrayList;

public  class WaterSaveActivity extends BaseActivity {
    @BindView(R.id.rc_dialog_photo)
    public AutoPollRecyclerView rc_dialog_photo;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.tv_get_pro)
    public TextView tv_get_pro;



    /**
     * The product id and name are set before pay is called. The amount is read from the config key
     * "money", falling back to "12.5" when that key has no value, and the lambda handed to pay
     * issues a permission request through PermissionHelper with a PermissionCallback bound to this
     * activity.
     */
    public final void startPayment() {
        PayUtil.setGoodInfo(BitmapUtils.getPayGoodId(), BitmapUtils.getPayGoodName());
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "12.5"), () -> PermissionHelper.request(this, new PermissionCallback(this)));
    }
    @Override
    public int getLayout() {
        return R.layout.activity_water_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        addScaleTouch(iv_close);
        addScaleTouch(tv_get_pro);
        // The label price comes from BitmapUtils.getPrice, while startPayment reads the charged
        // amount separately from config.
        tv_get_pro.setText("支付¥"+BitmapUtils.getPrice()+"开通");
        // The icons appear in the strip in the order they are added, from 1 through 8.
        ArrayList<Integer> typeData = new ArrayList<Integer>() {{
            add(R.mipmap.icon_vip_function_1);
            add(R.mipmap.icon_vip_function_2);
            add(R.mipmap.icon_vip_function_3);
            add(R.mipmap.icon_vip_function_4);
            add(R.mipmap.icon_vip_function_5);
            add(R.mipmap.icon_vip_function_6);
            add(R.mipmap.icon_vip_function_7);
            add(R.mipmap.icon_vip_function_8);
        }};

        VipFunctionAdapter adapter = new VipFunctionAdapter(this, typeData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // A horizontal layout manager makes the eight icons form a single row that the recycler
        // scrolls through sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_dialog_photo.setLayoutManager(manager);
        rc_dialog_photo.setAdapter(adapter);
        // start is called only after the layout manager and adapter are in place.
        rc_dialog_photo.start();


    }

    @OnClick({R.id.iv_close,R.id.tv_get_pro})
    public void onViewClicked(View view) {
        // Close finishes the screen, and the purchase button hands off to startPayment; any other
        // id falls through with no action.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
              case R.id.tv_get_pro:

              startPayment();
                break;
        }

    }
}
