/*
 * Binds each ParkBean to a list row: the name, the distance with 米 appended, and the address,
 * falling back to 无详细地址 when the address is empty.
 */
package com.ixnevio.lexiche.parking;

import android.content.Context;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.CommonAdapter;
import com.ixnevio.lexiche.adapter.utils.ViewHolder;

import java.util.List;

//车场名称，距离，车场地址
public class WytcAdapter extends CommonAdapter<ParkBean> {

	public WytcAdapter(Context context, List<ParkBean> datas, int layoutId) {
		super(context, datas, layoutId);
	}
	@Override
	public void convert(ViewHolder holder, ParkBean item) {
		holder.setText(R.id.carpark_name, item.getCarpark_name());
		holder.setText(R.id.carpark_distance,String.valueOf(item.getCarpark_distance())+"米");
		// equals("") needs a non-null address; a null snippet would throw here.
		if (item.getCarpark_address().equals("")) {
			holder.setText(R.id.carpark_snippet,"无详细地址");
		}else
		holder.setText(R.id.carpark_snippet, item.getCarpark_address());
	}
}
