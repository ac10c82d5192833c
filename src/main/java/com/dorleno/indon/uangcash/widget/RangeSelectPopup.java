/*
 * A full-width popup that lists one formatted line per range value. Type 1 uses the amount format,
 * and every other type uses the duration format. Tapping a row passes the matching bean and the
 * same type to the listener, then closes the popup.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.RangeValuesBean;
import com.dorleno.indon.uangcash.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of loan amounts (type 1) or durations (type 2); a tap reports the value and closes.
 */
public class RangeSelectPopup extends PopupWindow {

    public interface RangeSelectListener {
        void onRangeSelected(RangeValuesBean bean, int type);
    }

    public RangeSelectPopup(Context context, final RangeSelectListener listener, final List<RangeValuesBean> values, final int type) {
        super(context);
        List<String> texts = new ArrayList<>();
        String format = context.getString(type == 1 ? R.string.txt_loan_amount : R.string.txt_loan_time);
        for (RangeValuesBean bean : values) {
            // Each row shows the bean's rangeOther passed through formatNumber with false. Rows
            // keep the order of values, so a row's position indexes values directly.
            texts.add(String.format(format, FormatUtils.formatNumber(bean.getRangeOther(), false)));
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // values is read at tap time, so changing that list after construction changes
                // which bean a row reports, while the row texts stay as they were built.
                listener.onRangeSelected(values.get(position), type);
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
