/*
 * Fills each row of the valid-coupons list from one Coupons item: the validity range as text, and
 * a background chosen by whether the group id is "0".
 */
package com.ixnevio.lexiche.forth;

import android.content.Context;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.CommonAdapter;
import com.ixnevio.lexiche.adapter.utils.ViewHolder;
import com.ixnevio.lexiche.domain.Coupons;

import java.util.List;

/**
 * 
 *有效优惠券详情实现类
 */
public class CouponsAdapter1 extends CommonAdapter<Coupons> {

	public CouponsAdapter1(Context context, List<Coupons> datas, int layoutId) {
		super(context, datas, layoutId);
	}
	
	@Override
	public void convert(ViewHolder holder, Coupons coupons) {
		holder.setText(R.id.mycoupons_date, "有效期：" + coupons.getStarttime() + "~" + coupons.getEndtime());
		// Group id "0" picks the general background and any other value picks the dedicated one.
		// The status image is the same blank in both branches.
		if (coupons.getGroupid().equals("0")) {
			holder.setImageBg(R.id.mycoupons_bg, R.drawable.mycoupons_tongyong);
			holder.setImageBg(R.id.mycoupons_shiyong, R.drawable.mycoupons_kongbai);
		} else {
			holder.setImageBg(R.id.mycoupons_bg, R.drawable.mycoupons_zhuanyong);
			holder.setImageBg(R.id.mycoupons_shiyong, R.drawable.mycoupons_kongbai);
		}
	}

}
