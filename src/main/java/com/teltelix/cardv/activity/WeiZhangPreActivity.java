/*
 * Picker for a region or plate prefix used when building a query. The intent gives the mode, the
 * currently chosen name and a province index; onCreate sets up a list backed by the inner adapter,
 * then requests the full region config from the cloud endpoint with a ProvinceCallback for the
 * reply. The adapter reads the shared provinces and cities lists along with the mode: the two
 * province modes list provinces and the city and car-prefix modes list cities. postSelection
 * records a chosen city, redraws the marks and posts a QueryWeiZhangModel on the default EventBus.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.entity.QueryWeiZhangModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.responsebean.CityModel;
import com.teltelix.cardv.http.responsebean.ProvinceModel;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class WeiZhangPreActivity extends BaseActivity {

	@BindView(R.id.carPrefixView)
	ListView listView;

	/**
	 * Mode values; the adapter's >= TYPE_CITY tests depend on the two city-list modes being
	 * numbered above the two province modes.
	 */
	public static final int TYPE_PROVINCE = 0x00;
	public static final int TYPE_PROVINCE_NAME = 0x01;
	public static final int TYPE_CITY = 0x02;
	public static final int TYPE_CAR_PREFIX = 0x03;

	public static final String SELECT_KEY = "selectKey";
	public static final String TYPE_KEY = "typeKey";
	public static final String PROVINCE_KEY = "provinceKey";

	ArrayList<ProvinceModel> provinces;
	ArrayList<CityModel> cities;

	PrefixAdapter adapter;

	private LayoutInflater inflater;

	String selectedName;

	int selectType = TYPE_PROVINCE;
	/**
	 * Province index passed in by the caller, 0 when the extra is absent.
	 */
	int selectedProvince;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_prefix_select);
		ButterKnife.bind(this);
		initBackButton();
		setTitleText(getResources().getString(R.string.select_car_prefix));

		selectedName = getIntent().getStringExtra(SELECT_KEY);
		selectType = getIntent().getIntExtra(TYPE_KEY, TYPE_PROVINCE);
		selectedProvince = getIntent().getIntExtra(PROVINCE_KEY, 0);

		provinces = new ArrayList<ProvinceModel>();
		cities = new ArrayList<CityModel>();
		// Repeats the lookup ButterKnife.bind already made for this field.
		listView = (ListView) findViewById(R.id.carPrefixView);
		adapter = new PrefixAdapter();
		listView.setAdapter(adapter);
		// Set after setAdapter; both lists start empty, so getView, which needs the inflater, has
		// no rows to build yet.
		inflater = LayoutInflater.from(activity);
		listView.setOnItemClickListener(new WeiZhangPreItemClickListener(this));

		CustomOkHttp.getInstant().formRequest(
				Const.cloudCheshouye + "/api/weizhang/get_all_config", null,
				CustomOkHttp.Method.GET, new ProvinceCallback(this));
	}

	void postSelection(CityModel model) {
		selectedName = model.getCity_name();
		// Redraw so the mark moves to the newly chosen name.
		adapter.notifyDataSetChanged();
		QueryWeiZhangModel queryModel = new QueryWeiZhangModel();
		// In city mode the event carries the city name and id; in any other mode it carries the
		// model's car_head, engineno and classno values instead.
		if (selectType == TYPE_CITY) {
			queryModel.setCityName(selectedName);
			queryModel.setCity_id(model.getCity_id());
		} else {
			queryModel.setCar_head(model.getCar_head());
			queryModel.setEngineno(model.getEngineno());
			queryModel.setClassno(model.getClassno());
		}
		EventBus.getDefault().post(queryModel);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class PrefixAdapter extends BaseAdapter {

		private PrefixAdapter() {
		}

		@Override
		public int getCount() {
			int count = provinces.size();
			// Example: mode TYPE_CAR_PREFIX (3) is >= TYPE_CITY (2), so the count comes from the
			// city list.
			if (selectType >= TYPE_CITY) {
				count = cities.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			if (selectType >= TYPE_CITY) {
				return cities.get(position);
			} else {
				return provinces.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so a reused view keeps its old icon state and each case below
			// sets visibility again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.weizhang_prefix_item,
						null);
			}
			TextView provinceView = (TextView) convertView
					.findViewById(R.id.provinceTextView);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.selectProView);

			// Province modes show the icon on every row; city modes hide it except on the row
			// whose city name equals selectedName.
			switch (selectType) {
			case TYPE_PROVINCE:
				ProvinceModel model = provinces.get(position);
				provinceView.setText(model.getProvince_short_name() + " "
						+ model.getProvince_name());
				imageView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.mipmap.modify_shezhi);
				break;
			case TYPE_PROVINCE_NAME:
				provinceView.setText(provinces.get(position).getProvince_name());
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.mipmap.modify_shezhi);
				break;
			case TYPE_CITY:
				CityModel cityModel = cities.get(position);
				provinceView.setText(cityModel.getCity_name());
				imageView.setVisibility(View.GONE);
				// A null selectedName leaves every city row unmarked.
				if (selectedName != null) {
					if (selectedName.equals(cityModel.getCity_name())) {
						imageView.setVisibility(View.VISIBLE);
					}
				}
				break;
			case TYPE_CAR_PREFIX:
				CityModel carModel = cities.get(position);
				// Row text is the plate head and the city name, but the match below compares only
				// the city name.
				provinceView.setText(carModel.getCar_head() + " "
						+ carModel.getCity_name());
				imageView.setVisibility(View.GONE);
				if (selectedName != null) {
					if (selectedName.equals(carModel.getCity_name())) {
						imageView.setVisibility(View.VISIBLE);
					}
				}
				break;
			// Any other mode leaves a recycled row as it was.
			default:
				break;
			}

			return convertView;
		}
	}
}
