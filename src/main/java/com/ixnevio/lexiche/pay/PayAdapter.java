/*
 * Fills each shop list row from a Pay_data: the shop name, and the distance divided by 1000 and
 * shown with one decimal, e.g. 1234 becomes "距离：1.2公里".
 */
package com.ixnevio.lexiche.pay;

import android.content.Context;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.CommonAdapter;
import com.ixnevio.lexiche.adapter.utils.ViewHolder;

import java.util.List;

public class PayAdapter extends CommonAdapter<Pay_data> {

	public PayAdapter(Context context, List<Pay_data> datas, int layoutId) {
		super(context, datas, layoutId);

	}

	@Override
	public void convert(ViewHolder holder, Pay_data t) {
		holder.setText(R.id.select_item_text, t.getCompany());
		holder.setText(R.id.pay_licheng_tv,
				"距离：" + String.format("%.1f", t.getDistance() / 1000.0) + "公里");
	}

}
