/*
 * Backs a ListView of provinces, each row showing the province name and its id, and narrows the
 * rows by a search text. The constructor copies the starting rows into listlokasiasli. filter
 * rebuilds the visible list from that copy and calls notifyDataSetChanged so the ListView redraws.
 */
package com.draberix.ciptaphotoprint.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Model.province.Result;
import com.draberix.ciptaphotoprint.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for provinces with a text filter. provinceItems is the visible list and
 * listlokasiasli is the full list that filtering draws from.
 */
public class ProvinceAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Result> provinceItems;

    private ArrayList<Result> listlokasiasli ;

    public ProvinceAdapter(Activity activity, List<Result> provinceItems) {
        this.activity = activity;
        // provinceItems is the caller's own list. filter clears and refills it in place, so the
        // caller sees the filtered contents.
        this.provinceItems = provinceItems;

        listlokasiasli = new ArrayList<Result>();
        listlokasiasli.addAll(provinceItems);
    }

    @Override
    public int getCount() {
        return provinceItems.size();
    }

    @Override
    public Object getItem(int location) {
        return provinceItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so it does not stay tied to a
        // province across filter calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched once on first use and then reused. A row is inflated only when
        // the ListView passes no recycled convertView.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_category, null);

        TextView category = convertView.findViewById(R.id.tv_category);
        TextView detail = convertView.findViewById(R.id.tv_detail);

        Result m = provinceItems.get(position);

        // menampilkan judul dari setiap item di listview
        category.setText(m.getProvince());
        detail.setText(m.getProvinceId());

        return convertView;
    }

    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        // Matching ignores case: "BAR" becomes "bar" and keeps any province whose lowercased name
        // contains "bar". An empty string restores the whole list, and a null charText throws
        // NullPointerException here.
        charText = charText.toLowerCase();
        provinceItems.clear();
        if (charText.length() == 0) {
            provinceItems.addAll(listlokasiasli);
        } else {
            for (Result wp: listlokasiasli) {
                if (wp.getProvince().toLowerCase()
                        .contains(charText)) {
                    provinceItems.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the full list only, so the visible rows change only on the next filter call.
     */
    public void setList(List<Result> listData) {
        listlokasiasli.addAll(listData);
    }
}
