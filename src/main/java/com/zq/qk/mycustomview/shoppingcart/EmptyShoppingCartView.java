/*
 * Inflates a layout with one button that, when clicked, starts MainActivity from the constructor's
 * Context with the extra INDEX_KEY set to 0.
 */
package com.zq.qk.mycustomview.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zq.qk.R;
import com.zq.qk.component.activity.MainActivity;
import com.zq.qk.component.activity.OnChildChangeListener;

public class EmptyShoppingCartView extends LinearLayout implements View.OnClickListener {

	private Button mBtn_GoToFirstPage;
	private Context context;
	private OnChildChangeListener listener;
	
	public EmptyShoppingCartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.view_empty_shopping_cart, this);

		// The lookup must follow inflate, since findViewById searches only the children that
		// inflate has just attached to this layout.
		mBtn_GoToFirstPage = (Button) findViewById(R.id.btn_goto_firstpage);
		mBtn_GoToFirstPage.setOnClickListener(this);
		this.context = context;
		
		if(context instanceof OnChildChangeListener)
		{
			listener = (OnChildChangeListener)context;
		}
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
		case R.id.btn_goto_firstpage://去逛逛
			Intent intent = new Intent(context,MainActivity.class);
			intent.putExtra("INDEX_KEY", 0);
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}

   
}
