/*
 * Three side-by-side NumberPicker wheels for province, city and district, filled from a bundled
 * JSON resource that Gson parses into Province and City. Changing the province rebuilds the city
 * wheel, and that rebuild in turn rebuilds the district wheel. Every rebuild resets its wheel to
 * the first entry. getCity_string reads the three current positions back as a space-separated
 * place name.
 */
package com.zq.qk.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.qk.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级滚轮选择
 * 城市数据随应用打包在 res/raw/city.json：[{name, city:[{name, area:[区名]}]}]
 */
public class CityPicker extends LinearLayout {
	private List<Province> provinceList = new ArrayList<Province>();
	private NumberPicker provincePicker;
	private NumberPicker cityPicker;
	private NumberPicker areaPicker;

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		provincePicker = addPicker(context);
		cityPicker = addPicker(context);
		areaPicker = addPicker(context);
		// The data is parsed synchronously in the constructor, before the listeners are wired and
		// the province wheel is filled.
		provinceList = readCityData(context);

		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				refreshCity();
			}
		});
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				refreshArea();
			}
		});

		List<String> names = new ArrayList<String>();
		for (Province province : provinceList) {
			names.add(province.name);
		}
		setValues(provincePicker, names);
		// Setting the value in code does not notify the change listeners, so the first city and
		// district fill is started by hand.
		refreshCity();
	}

	private NumberPicker addPicker(Context context) {
		NumberPicker picker = new NumberPicker(context);
		// 只能滚动选择，不弹出输入法
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// A width of 0 with weight 1 gives each of the three wheels an equal third of the row.
		LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		addView(picker, lp);
		return picker;
	}

	/**
	 * 读取打包的城市数据
	 */
	private static List<Province> readCityData(Context context) {
		InputStream in = context.getResources().openRawResource(R.raw.city);
		try {
			// Gson binds the JSON keys name, city and area to the same-named fields of the nested
			// classes.
			List<Province> list = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
					new TypeToken<List<Province>>() {}.getType());
			// A null result, as Gson returns for empty input, becomes an empty list so that
			// callers can rely on isEmpty.
			return list == null ? new ArrayList<Province>() : list;
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<Province>();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更换滚轮的显示内容，选中第一项
	 */
	private static void setValues(NumberPicker picker, List<String> values) {
		// A wheel needs at least one value, so an empty list gets one blank entry and the range
		// becomes 0 to 0. This changes the caller's list.
		if (values.isEmpty()) {
			values.add("");
		}
		// Dropping the old labels first lets the range change without the previous, possibly
		// shorter, array being checked against it.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(values.size() - 1);
		picker.setDisplayedValues(values.toArray(new String[values.size()]));
		picker.setValue(0);
		picker.setWrapSelectorWheel(false);
	}

	private Province currentProvince() {
		if (provinceList.isEmpty()) {
			return null;
		}
		// The wheel position indexes provinceList directly; this holds because the wheel was
		// filled from that list in the same order.
		return provinceList.get(provincePicker.getValue());
	}

	private City currentCity() {
		Province province = currentProvince();
		// Returns null when the province has no cities, so the blank placeholder position is never
		// used as an index.
		if (province == null || province.city == null || province.city.isEmpty()) {
			return null;
		}
		return province.city.get(cityPicker.getValue());
	}

	private void refreshCity() {
		List<String> names = new ArrayList<String>();
		Province province = currentProvince();
		if (province != null && province.city != null) {
			for (City city : province.city) {
				names.add(city.name);
			}
		}
		setValues(cityPicker, names);
		refreshArea();
	}

	private void refreshArea() {
		List<String> names = new ArrayList<String>();
		City city = currentCity();
		if (city != null && city.area != null) {
			names.addAll(city.area);
		}
		setValues(areaPicker, names);
	}

	/**
	 * 当前选中的地区，如“广东省 深圳市 南山区”；直辖市省、市同名时只写一次，如“北京市 朝阳区”
	 */
	public String getCity_string() {
		Province province = currentProvince();
		if (province == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(province.name);
		City city = currentCity();
		if (city != null) {
			// When a province and its city have the same name, the city name is not appended a
			// second time.
			if (!province.name.equals(city.name)) {
				sb.append(" ").append(city.name);
			}
			if (city.area != null && !city.area.isEmpty()) {
				// The district wheel was built from this same list, so its position is a valid
				// index.
				sb.append(" ").append(city.area.get(areaPicker.getValue()));
			}
		}
		return sb.toString();
	}

	/**
	 * Field names must match the JSON keys, because Gson binds fields by name.
	 */
	static class Province {
		String name;
		List<City> city;
	}

	static class City {
		String name;
		List<String> area;
	}
}
