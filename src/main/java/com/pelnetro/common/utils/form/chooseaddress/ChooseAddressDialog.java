/*
 * Bottom-sheet dialog in which the user picks a region four levels deep: province, city, county,
 * then street. Provinces, cities and counties come from a bundled city.json asset loaded by
 * getData; the streets of the chosen county are fetched over HTTP by getStreetData. The caller
 * sets names, codes and canSelectLevel before showing the dialog, and onCreate uses them to
 * pre-position the list and build a row of header tabs held in chooseAreaList, ending with a "请选择"
 * placeholder. Item taps move down one level and rebuild the tabs; tapping a street completes the
 * path and reports it to the listener in two forms before dismissing.
 */
package com.pelnetro.common.utils.form.chooseaddress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.form.RegionSelectSaveItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChooseAddressDialog extends Dialog {

	private LinearLayout areaLL;
	/**
	 * Pre-selection supplied by the caller: onCreate matches province, city and area by name,
	 * ignoring case, and uses the codes for the header entries and the choose flags.
	 */
	private String province, city, street, area,
			provinceCode, areaCode, cityCode;
	/**
	 * Index of the chosen entry in the adapter's current list at each level, or -1 when none;
	 * lower levels are reset to -1 whenever a higher level changes.
	 */
	private int provincePosition = -1;
	private int cityPosition = -1;

	/**
	 * Level the dialog opens at: 1 province, 2 city, 3 or 4 county. Any other value builds a
	 * header holding only the placeholder and leaves the list showing all provinces.
	 */
	private int canSelectLevel;

	private int countyPosition = -1;
	/**
	 * Header tabs in level order; each entry keeps the list it was chosen from, so tapping its tab
	 * can bring that list back.
	 */
	private List<Area> chooseAreaList = new ArrayList<>();
	private List cities = new ArrayList<>();
	private List countys = new ArrayList<>();
	private List allData;


	private final Context mContext;
	private ChooseAddressDialogAdapter addressAdapter;

	public ChooseAddressDialog(Context context){
		super(context,R.style.chooseAddressDialogAnimation);
		this.mContext = context;
		setCanceledOnTouchOutside(true);
	}

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choose_address);
		TextView areaTitle = findViewById(R.id.area);
		areaLL = findViewById(R.id.choose_area_title_ll);
		TextView dismiss = findViewById(R.id.dismiss);
		RecyclerView addressList = findViewById(R.id.address_list);
		allData = getData(mContext);
		addressAdapter = new ChooseAddressDialogAdapter(allData);
		// province and city must be set before the dialog is shown, because getPositionByName
		// calls equalsIgnoreCase on the name; a name that matches nothing falls back to index 0,
		// the first province or city.
		provincePosition = getPositionByName(province, allData);
		cities = ((Province) allData.get(provincePosition)).getCities();
		cityPosition = getPositionByName(city, cities);
		countys = ((City) cities.get(cityPosition)).getCounties();
		List currentData = new ArrayList<>();
		// 可选层级：1 省，2 市，3 区县，4 街道
		if (canSelectLevel == 1) {
			chooseAreaList = new ArrayList<>();
			Area provinceArea = new Area();
			provinceArea.setAreaName(province);
			provinceArea.setAreaId(provinceCode);
			// Marks the preset province inside the full province list, so it shows as selected
			// when its tab is tapped to return to that list.
			for (Object o : allData) {
				if (o instanceof Area) {
					Area area = (Area) o;
					if (area.getAreaId().equals(provinceCode)) {
						area.setChooseFlag(true);
					}
				}
			}
			provinceArea.setAreaList(allData);
			chooseAreaList.add(provinceArea);
			// Level 1 opens on the cities of the matched province, with the tabs province then
			// placeholder.
			currentData = cities;
			addressAdapter = new ChooseAddressDialogAdapter(currentData);
		} else if (canSelectLevel == 2) {
			chooseAreaList = new ArrayList<>();
			Area provinceArea = new Area();
			provinceArea.setAreaName(province);
			provinceArea.setAreaId(provinceCode);
			chooseAreaList.add(provinceArea);
			Area cityArea = new Area();
			cityArea.setAreaName(city);
			cityArea.setAreaId(cityCode);
			for (Object o : cities) {
				if (o instanceof Area) {
					Area area = (Area) o;
					if (area.getAreaId().equals(cityCode)) {
						area.setChooseFlag(true);
					}
				}
			}
			cityArea.setAreaList(cities);
			chooseAreaList.add(cityArea);
			// Level 2 opens on the counties of the matched city; the province tab is given no list
			// here, so only the city and placeholder tabs carry one.
			currentData = countys;
			addressAdapter = new ChooseAddressDialogAdapter(currentData);
		} else if (canSelectLevel == 3 || canSelectLevel == 4) {
			chooseAreaList = new ArrayList<>();
			Area provinceArea = new Area();
			provinceArea.setAreaName(province);
			provinceArea.setAreaId(provinceCode);
			chooseAreaList.add(provinceArea);
			Area cityArea = new Area();
			cityArea.setAreaName(city);
			cityArea.setAreaId(cityCode);
			chooseAreaList.add(cityArea);
			Area countyArea = new Area();
			countyArea.setAreaName(area);
			countyArea.setAreaId(areaCode);
			chooseAreaList.add(countyArea);
			currentData = new ArrayList<>();
			// Levels 3 and 4 open with an empty list; the streets of the matched county arrive
			// asynchronously and replace the adapter data. None of the three preset tabs is given
			// a list.
			countyPosition = getPositionByName(area, countys);
			Area currentArea = (Area) countys.get(countyPosition);
			getStreetData(currentArea.getAreaId(), currentArea.getAreaName());
			addressAdapter = new ChooseAddressDialogAdapter(new ArrayList<>());
		}
		// The placeholder tab carries the list currently shown, so tapping it returns to these
		// options.
		chooseAreaList.add(getChooseTitle(currentData));
		showChooseArea(areaLL, chooseAreaList);
		addressList.setAdapter(addressAdapter);
		addressList.setLayoutManager(new LinearLayoutManager(mContext));
		addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
				Area area = addressAdapter.getData().get(position);
				if (area instanceof Province) {
					if (position == provincePosition) {
						return;
					}
					if (provincePosition >= 0) {
						addressAdapter.getData().get(provincePosition).setChooseFlag(false);
					}
					provincePosition = position;
					cityPosition = -1;
					countyPosition = -1;
					area.setChooseFlag(true);
					showCityData(adapter, position);
				} else if (area instanceof City) {
					if (position == cityPosition) {
						return;
					}
					if (cityPosition >= 0) {
						addressAdapter.getData().get(cityPosition).setChooseFlag(false);
					}
					cityPosition = position;
					countyPosition = -1;
					area.setChooseFlag(true);
					showCountyData(adapter, position);
				} else if (area instanceof County) {
					if (position == countyPosition) {
						return;
					}
					if (countyPosition >= 0) {
						addressAdapter.getData().get(countyPosition).setChooseFlag(false);
					}
					countyPosition = position;
					area.setChooseFlag(true);
					showStreetData(adapter, position);
				} else if (area instanceof Street) {
					// The placeholder at the end of the header is replaced by the street, so the
					// list holds exactly province, city, county and street, which
					// getRegionSelectSaveItem needs. With no listener set, the dialog just closes.
					chooseAreaList.set(chooseAreaList.size() - 1, addressAdapter.getData().get(position));
					if (chooseAddressDialogListener != null) {
						chooseAddressDialogListener.onFinish(chooseAreaList);
						RegionSelectSaveItem regionSelectSaveItem = getRegionSelectSaveItem();
						chooseAddressDialogListener.onFinish(GsonUtil.getJsonStr(regionSelectSaveItem));
					}
					dismiss();
				}

			}
		});
		dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		setGravity();
	}

	/**
	 * Reads indices 0 to 3 of chooseAreaList as province, city, county and street, so it works
	 * only once a street has been chosen and the header has four entries.
	 */
	private RegionSelectSaveItem getRegionSelectSaveItem() {
		RegionSelectSaveItem regionSelectSaveItem = new RegionSelectSaveItem();
		regionSelectSaveItem.setProvinceCode(chooseAreaList.get(0).getAreaId());
		regionSelectSaveItem.setProvinceName(chooseAreaList.get(0).getAreaName());
		regionSelectSaveItem.setCityCode(chooseAreaList.get(1).getAreaId());
		regionSelectSaveItem.setCityName(chooseAreaList.get(1).getAreaName());
		regionSelectSaveItem.setAreaCode(chooseAreaList.get(2).getAreaId());
		regionSelectSaveItem.setAreaName(chooseAreaList.get(2).getAreaName());
		regionSelectSaveItem.setStreetCode(chooseAreaList.get(3).getAreaId());
		regionSelectSaveItem.setStreetName(chooseAreaList.get(3).getAreaName());

		return regionSelectSaveItem;
	}

	/**
	 * Requests the child regions of areaId from the configured service and shows them as Street
	 * entries, replacing whatever the adapter held.
	 */
	private void getStreetData(String areaId, String countyName) {
		String url = CommonConfig.getServiceUrl() + "/tongplatform/common/generalconfig/v1/area-configs/" + areaId + "/listSon";
		AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object json, JsonObject jsonObject) {
				List<AddressSteetDTO> addressSteetDTOList = GsonUtil.jsonToBean(json.toString(), new TypeToken<List<AddressSteetDTO>>() {
				}.getType());
				List result = new ArrayList();
				// Each DTO's region info id becomes the street's area id and its name the street's
				// name.
				for (AddressSteetDTO addressSteetDTO : addressSteetDTOList) {
					Street street = new Street();
					street.setAreaId(addressSteetDTO.getRegionInfoId());
					street.setAreaName(addressSteetDTO.getName());
					result.add(street);
				}
				addressAdapter.setNewData(result);
				addressAdapter.notifyDataSetChanged();
			}
		},"");

	}

	/**
	 * Returns the index of the first entry whose name equals name ignoring case, or 0 when none
	 * matches; a null name throws NullPointerException.
	 */
	private int getPositionByName(String name, List list) {
		for (int i = 0, len = list.size(); i < len; i++) {
			if (name.equalsIgnoreCase(((Area) list.get(i)).getAreaName())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Keeps the province and city tabs, adds a tab for the tapped county that remembers the county
	 * list, and appends an empty placeholder; the street list fills in when getStreetData
	 * responds.
	 */
	private void showStreetData(BaseQuickAdapter adapter, int position) {
		List newAreaList = new ArrayList<>();
		newAreaList.add(chooseAreaList.get(0));
		newAreaList.add(chooseAreaList.get(1));
		Area countyArea = new Area();
		countyArea.setAreaName(((County) adapter.getData().get(position)).getAreaName());
		countyArea.setAreaId(((County) adapter.getData().get(position)).getAreaId());
		countyArea.setAreaList(adapter.getData());
		newAreaList.add(countyArea);
        newAreaList.add(getChooseTitle(new ArrayList<>()));
        showChooseArea(areaLL, newAreaList);
		this.chooseAreaList = newAreaList;
		getStreetData(((County) adapter.getData().get(position)).getAreaId(), ((County) adapter.getData().get(position)).getAreaName());
	}

	/**
	 * Keeps only the province tab, adds the tapped city with the city list and a placeholder
	 * carrying its counties, then shows those counties.
	 */
	private void showCountyData(BaseQuickAdapter adapter, int position) {
		List newAreaList = new ArrayList<>();
		newAreaList.add(chooseAreaList.get(0));
		Area cityArea = new Area();
		cityArea.setAreaName(((City) adapter.getData().get(position)).getAreaName());
		cityArea.setAreaId(((City) adapter.getData().get(position)).getAreaId());
		cityArea.setAreaList(adapter.getData());
		newAreaList.add(cityArea);
		List currentCountys = ((City) adapter.getData().get(position)).getCounties();
		newAreaList.add(getChooseTitle(currentCountys));
		showChooseArea(areaLL, newAreaList);
		adapter.setNewData(currentCountys);
		adapter.notifyDataSetChanged();
		this.chooseAreaList = newAreaList;
	}

	/**
	 * Starts a new header with the tapped province, which remembers the province list, plus a
	 * placeholder carrying its cities, and then shows those cities.
	 */
	private void showCityData(BaseQuickAdapter adapter, int position) {
		chooseAreaList = new ArrayList<>();
		Area provinceArea = new Area();
		provinceArea.setAreaName(((Province) adapter.getData().get(position)).getAreaName());
		provinceArea.setAreaId(((Province) adapter.getData().get(position)).getAreaId());
		provinceArea.setAreaList(adapter.getData());
		chooseAreaList.add(provinceArea);
		List currentCities = ((Province) adapter.getData().get(position)).getCities();
		Area area = getChooseTitle(currentCities);
		chooseAreaList.add(area);
		showChooseArea(areaLL, chooseAreaList);
		adapter.setNewData(currentCities);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds one tab view per entry, shown as selected when its choose flag is set. Tapping a
	 * tab whose remembered list is non-empty shows that list again and moves the highlight
	 * according to the type of its first item: provinces highlight tab 0, cities tab 1, counties
	 * tab 2. Tabs with a null or empty list ignore taps.
	 */
	private void showChooseArea(LinearLayout areaLL, List<Area> chooseAreaList) {
		areaLL.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		for (Area area : chooseAreaList) {
			View areaView = mInflater.inflate(R.layout.item_dialog_choose_address, areaLL, false);
			TextView textView = areaView.findViewById(R.id.area);
			textView.setText(area.getAreaName());
			RelativeLayout areaLayout = areaView.findViewById(R.id.area_layout);
			if (area.isChooseFlag()) {
				areaLayout.setSelected(true);
			} else {
				areaLayout.setSelected(false);
			}
			areaView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					List currentAreaList = area.getAreaList();
					if (currentAreaList == null || currentAreaList.size() <= 0) {
						return;
					}
					for (Area area : chooseAreaList) {
						area.setChooseFlag(false);
					}
					if (currentAreaList.get(0) instanceof Province) {
						chooseAreaList.get(0).setChooseFlag(true);
					} else if (currentAreaList.get(0) instanceof City) {
						chooseAreaList.get(1).setChooseFlag(true);
					} else if (currentAreaList.get(0) instanceof County) {
						chooseAreaList.get(2).setChooseFlag(true);
					}
					showChooseArea(areaLL, chooseAreaList);
					addressAdapter.setNewData(currentAreaList);
					addressAdapter.notifyDataSetChanged();
				}
			});
			areaLL.addView(areaView);
		}
	}

	/**
	 * Placeholder tab, flagged as selected, whose list is the set of options for the level being
	 * chosen.
	 */
	private Area getChooseTitle(List currentDatas) {
		Area chooseTitle = new Area();
		chooseTitle.setAreaName("请选择");
		chooseTitle.setChooseFlag(true);
		chooseTitle.setAreaList(currentDatas);
		return chooseTitle;
	}

	/**
	 * Parses the city.json asset into provinces. Any city without counties gets one county with an
	 * empty name and the city's own id, so the city-to-county step always has something to pick.
	 * On any exception the error is reported and null is returned.
	 */
	public static List<Area> getData(Context context) {
		try {
			List<Area> items = new ArrayList<>();
			List<Province> list = GsonUtil.jsonToBean(ChooseAddressDialog.toString(context.getAssets().open("city.json")), new TypeToken<List<Province>>() {
			}.getType());
			for (Province province : list) {
				List<City> cities = province.getCities();
				for (City city : cities) {
					if (city.getCounties() == null || city.getCounties().size() == 0) {
						List<County> countys = new ArrayList<>();
						County county = new County();
						county.setAreaName("");
						county.setAreaId(city.getAreaId());
						countys.add(county);
						city.setCounties(countys);
					}
				}
			}
			items.addAll(list);
			return items;
		} catch (Exception e) {
			BugReporter.getInstance().postException(e);
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Reads the stream as UTF-8 line by line, adding a newline after each line; on IOException the
	 * error is reported and whatever text was read so far is returned.
	 */
	private static String toString(InputStream is) {
		StringBuffer resultSb = new StringBuffer();
		String line;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
			while ((line = br.readLine()) != null) {
				resultSb.append(line);
				resultSb.append("\n");
			}
			br.close();
			is.close();
		} catch (IOException e) {
			BugReporter.getInstance().postException(e);
		}
		return resultSb.toString();
	}

	/**
	 * Makes the window a full-width sheet anchored to the bottom, 352 dp tall after conversion to
	 * pixels.
	 */
	protected void setGravity() {
		Window dialogWindow = getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

		// 这两行代码是设置Dialog的宽度和高度的
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		float value = 352;
		layoutParams.height = dip2px(mContext, value);
		dialogWindow.setGravity(Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(true);
		dialogWindow.setAttributes(layoutParams);

	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 352 dp gives 352 × 2 + 0.5 = 704.5, which the
	 * int cast truncates to 704.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * When a street is tapped both callbacks fire, the list form first and then the JSON form.
	 */
	public interface ChooseAddressDialogListener {

        void onFinish(String regionSelectJsonStr);

        void onFinish(List<Area> chooseAreaList);

    }

	public ChooseAddressDialogListener getChooseAddressDialogListener() {
		return chooseAddressDialogListener;
	}

	private ChooseAddressDialogListener chooseAddressDialogListener;

	public void setChooseAddressDialogListener(ChooseAddressDialogListener chooseAddressDialogListener) {
		this.chooseAddressDialogListener = chooseAddressDialogListener;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

    public String getAreaCode() {
        return areaCode;
    }

	public String getProvinceCode() {
		return provinceCode;
	}

	public int getCanSelectLevel() {
		return canSelectLevel;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCanSelectLevel(int canSelectLevel) {
		this.canSelectLevel = canSelectLevel;
	}
}
