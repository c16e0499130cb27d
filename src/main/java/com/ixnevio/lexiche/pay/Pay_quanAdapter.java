/*
 * Fills each coupon row: the validity shown as "start~end", and a background chosen by groupid,
 * where "0" gets the general coupon image and any other value gets the dedicated coupon image.
 */
package com.ixnevio.lexiche.pay;

import android.content.Context;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.CommonAdapter;
import com.ixnevio.lexiche.adapter.utils.ViewHolder;
import com.ixnevio.lexiche.domain.Coupons;

import java.util.List;

public class Pay_quanAdapter extends CommonAdapter<Coupons> {

	public Pay_quanAdapter(Context context, List<Coupons> datas, int layoutId) {
		super(context, datas, layoutId);
	}
	public void convert(ViewHolder holder, Coupons t) {
		holder.setText(R.id.pay_youhuiquan_text, "有效期："
				+ t.getStarttime() + "~" + t.getEndtime());
		// equals is called on groupid directly, so each Coupons item needs a non-null groupid.
		if(t.getGroupid().equals("0")){
			holder.setImageBg(R.id.pay_quanbg,R.drawable.pay_tongyongquan);	
		}else{
			holder.setImageBg(R.id.pay_quanbg, R.drawable.pay_zhuanyongquan);
		}
	}
}
