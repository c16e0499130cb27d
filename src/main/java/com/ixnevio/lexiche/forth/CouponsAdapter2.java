/*
 * Fills each row of the expired-coupons list: every row gets the expired background, and the
 * status image is chosen from the coupon's state.
 */
package com.ixnevio.lexiche.forth;

import android.content.Context;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.CommonAdapter;
import com.ixnevio.lexiche.adapter.utils.ViewHolder;
import com.ixnevio.lexiche.domain.Coupons;

import java.util.List;

/**
 * 过期优惠券实现类
 */
public class CouponsAdapter2 extends CommonAdapter<Coupons>{

	public CouponsAdapter2(Context context, List<Coupons> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, Coupons coupons) {
		holder.setImageBg(R.id.mycoupons_bg, R.drawable.mycoupons_guoqi);
		// State 1 shows the expired mark and state 2 the used mark. Any other state leaves the
		// status image untouched.
		if(coupons.getState() == 1) {
			holder.setImageBg(R.id.mycoupons_shiyong, R.drawable.mycoupons_yiguoqi);
		} else if(coupons.getState() == 2) {
			holder.setImageBg(R.id.mycoupons_shiyong, R.drawable.mycoupons_yizhiyong);
		}
	}
	
}
