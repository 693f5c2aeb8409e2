/*
 * Shows one category button per model, with the model's image as the view background and its name
 * as the label. Tapping opens SpecialtyChinaActivity with a fixed catalog id, the model's id as
 * the category type and its name as the screen title.
 */
package com.raltedex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.SpecialtyChinaActivity;
import com.raltedex.model.Bcate_listBcate_typeModel;
import com.raltedex.utils.SDViewBinder;
import com.raltedex.utils.ViewHolder;
import com.elmerio.niuba.R;

import java.util.List;

// 健康首页 颜色按钮适配器
public class HealthyIndexAdapter extends SDBaseAdapter<Bcate_listBcate_typeModel>{
	public HealthyIndexAdapter(List<Bcate_listBcate_typeModel> listmodel,Activity activity) {
		super(listmodel,activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list has none to reuse.
		if(convertView==null)
		{
			convertView=mInflater.inflate(R.layout.item_home_new_index, null);
		}
		ImageView ivImage=ViewHolder.get(convertView,R.id.item_home_sale_iv_imag);
		TextView text=ViewHolder.get(convertView,R.id.item_home_text);
		
		final Bcate_listBcate_typeModel model=getItem(position);
		if(model!=null)
		{
			SDViewBinder.setBackgroundImageFromUrl(ivImage, model.getCate_img());
			SDViewBinder.setTextView(text,model.getName());
			// The listener is set again on each bind, so a recycled row opens the category it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					Intent intent=new Intent(mActivity,SpecialtyChinaActivity.class);
					intent.putExtra("catalog_id", "108");
					intent.putExtra("cata_type_id", model.getId());
					intent.putExtra("title",model.getName());
					mActivity.startActivity(intent);

				}
			});
		}
		return convertView;
	}
}
