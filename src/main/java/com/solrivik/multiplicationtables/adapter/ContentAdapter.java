/*
 * Binds a list of prepared strings to the rows of a ListView, one row per string, in a custom
 * English font loaded once per adapter. getView reuses recycled rows through a holder stored as
 * the row's tag and shades the rows in alternating colors.
 */
package com.solrivik.multiplicationtables.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrivik.multiplicationtables.R;
import com.solrivik.multiplicationtables.utils.Constant;

import java.util.List;

public class ContentAdapter extends BaseAdapter {

    Activity activity;
    List<String> contentItems;
    Typeface custom_font;

    public ContentAdapter(Activity activity, List<String> content_items) {
        this.activity = activity;
        this.contentItems = content_items;
        // Loaded once here so every row shares one Typeface instead of reading the asset for each
        // row.
        this.custom_font = Typeface.createFromAsset(activity.getAssets(), Constant.FONT_NAME_ENGLISH);
    }

    @Override
    public int getCount() {
        return contentItems.size();
    }

    private class ViewHolder {
        TextView contentTxt;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();
        View vi = convertView;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.tables_content_list_item, parent, false);
            holder.contentTxt = vi.findViewById(R.id.content_txt);

            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();

        // Even positions get the light gray background and odd ones white, e.g. rows 0, 2 and 4
        // are gray and rows 1 and 3 are white; both branches set a color because a recycled row
        // keeps its old background.
        if ((position % 2) == 0) {
            holder.contentTxt.setBackgroundColor(activity.getResources().getColor(R.color.tbl_gray_light));
        } else {
            holder.contentTxt.setBackgroundColor(Color.WHITE);
        }

        holder.contentTxt.setTypeface(custom_font);
        holder.contentTxt.setText("" + contentItems.get(position));
        return vi;
    }

}
