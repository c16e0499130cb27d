/*
 * Binds each Xcsh_Bean in the list to a row view through the CommonAdapter's ViewHolder, filling
 * in the company, address, price, avatar image and distance. An empty address or price is replaced
 * by placeholder text.
 */
package com.ixnevio.lexiche.xicheshanghu;

import android.content.Context;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.CommonAdapter;
import com.ixnevio.lexiche.adapter.utils.ViewHolder;

import java.util.List;

public class MorenAdapter extends CommonAdapter<Xcsh_Bean> {

	public MorenAdapter(Context context, List<Xcsh_Bean> datas, int layoutId) {
		super(context, datas, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, Xcsh_Bean item) {
		holder.setText(R.id.xcsh_company, item.getCompany());
		// getAddress must not return null, since equals is called on it; only an exact empty
		// string gets the placeholder.
		if(item.getAddress().equals("")){
			holder.setText(R.id.xcsh_address, "暂无地址信息");
		}else{
			holder.setText(R.id.xcsh_address, item.getAddress());
		}
		if(item.getXcprice().equals("")){
			holder.setText(R.id.xcsh_price, "暂无报价");
		}else{
			// A price of "25" is shown as 价格:25元.
			holder.setText(R.id.xcsh_price, "价格:"+item.getXcprice()+"元");
		}
		holder.setimage(R.id.xcsh_item_image, item.getAvatar());
		// Distance is given in metres and shown in kilometres to one decimal place.
		holder.setText(R.id.xcsh_licheng, String.format("%.1f", item.getDistance() / 1000.0) + "公里");
	}
}
