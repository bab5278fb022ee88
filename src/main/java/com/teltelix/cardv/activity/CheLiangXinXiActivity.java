/*
 * A vehicle-information form with five text fields. The return button and the title both close the
 * screen. Submit reads each field's text, shows a toast and opens RecResourcesActivity, passing no
 * extras.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

public class CheLiangXinXiActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton returnButton;
	private TextView titleView;
	private EditText carModelEdit,gm4sEdit,phoneEdit,teleEdit,jihaoEdit;
	private Button submitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheliangxinxi);
		getGridView();
	}

	public void getGridView() {
		returnButton = (ImageButton)findViewById(R.id.ibtn_return);
		titleView = (TextView)findViewById(R.id.tv_title);
		carModelEdit = (EditText)findViewById(R.id.chexing);
		gm4sEdit = (EditText)findViewById(R.id.gm4S);
		phoneEdit = (EditText)findViewById(R.id.phos);
		jihaoEdit = (EditText)findViewById(R.id.jihao);
		teleEdit= (EditText)findViewById(R.id.tele);
		submitButton = (Button)findViewById(R.id.bnt_xz);
		returnButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but any click matches at most one view. Both the return
		// button and the title just finish.
		if(v==returnButton){
			finish();
		}
		if(v==titleView){
			finish();
		}
		if(v==submitButton){
			// The entered text is read into locals here; the intent below carries none of it.
			String carmodels = carModelEdit.getText().toString();
			String companys = gm4sEdit.getText().toString();
			String gps = phoneEdit.getText().toString();
			String carId= jihaoEdit.getText().toString();
			String call = teleEdit.getText().toString();
			
			Toast.makeText(this, "跳转到添加记录仪连接", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(CheLiangXinXiActivity.this, RecResourcesActivity.class);
			startActivity(intent);
		}
	}
}
