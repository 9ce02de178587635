/*
 * Supplies the cells of a grid in ShopFilterPanel, either shop types or filter items. The
 * constructor builds a reference list from the filter_type string array, pairing each name with
 * normal and pressed drawables looked up by name. items is the list on screen, held by reference
 * from the caller, and getView picks each cell's icons by matching its name against the reference
 * list. The cell at panel.selectedSubType is drawn as selected. syncWithSubTypes rewrites items in
 * place, so the caller's list changes with it.
 */
package com.melderel.saojie.ui.shop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderel.saojie.R;
import com.melderel.saojie.entity.FilterShopTypeData;

import java.util.ArrayList;

public class FilterTypeAdapter extends BaseAdapter {
    final ShopFilterPanel panel;

    public FilterTypeAdapter(ShopFilterPanel panel, Context context, ArrayList items)
    {
        this.panel = panel;
        allTypes = new ArrayList<FilterShopTypeData>();
        this.items = items;
        this.context = context;
        String types[] = this.context.getResources().getStringArray(R.array.filter_type);
        for(int i = 0; i < types.length; i++)
        {
            FilterShopTypeData itemData = new FilterShopTypeData();
            itemData.setName(types[i]);
            // Index i of the array maps to drawables ic_filter_type_{i+1}_n and _p. For example,
            // index 0 gives ic_filter_type_1_n and ic_filter_type_1_p. getIdentifier returns 0
            // when no such drawable exists.
            String normalIcon = (new StringBuilder("ic_filter_type_")).append(i + 1).append("_n").toString();
            itemData.setIconNormal(this.context.getResources().getIdentifier(normalIcon, "drawable", this.context.getPackageName()));
            String pressedIcon = (new StringBuilder("ic_filter_type_")).append(i + 1).append("_p").toString();
            itemData.setIconPressed(this.context.getResources().getIdentifier(pressedIcon, "drawable", this.context.getPackageName()));
            allTypes.add(itemData);
        }

    }

    /**
     * Returns the {normal, pressed} drawable ids of the reference type with the same name. With no
     * match both stay 0, and with duplicate names the last match wins.
     */
    private int[] getIconsFor(FilterShopTypeData type)
    {
        int icons[] = new int[2];
        for(FilterShopTypeData itemData : allTypes)
        {
            if(itemData.getName().equals(type.getName()))
            {
                icons[0] = itemData.getIconNormal();
                icons[1] = itemData.getIconPressed();
            }
        }

        return icons;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, and the grid listeners work from position instead.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FilterShopTypeData item = (FilterShopTypeData)getItem(position);
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_type_item, null);
            FilterTypeViewHolder holder = new FilterTypeViewHolder(panel);
            holder.label = (TextView)convertView.findViewById(R.id.txt);
            holder.icon = (ImageView)convertView.findViewById(R.id.img);
            holder.divider = convertView.findViewById(R.id.vRightLine);
            // The divider height is the panel's columnWidth, the same as the square cell side.
            holder.divider.getLayoutParams().height = panel.columnWidth;
            convertView.setTag(holder);
        }
        FilterTypeViewHolder holder = (FilterTypeViewHolder)convertView.getTag();
        int icons[] = getIconsFor(item);
        // The selected cell is found by comparing with panel.selectedSubType. That one cell gets
        // the pressed icon, a selected label and a tinted background, and all others get the
        // normal look.
        holder.icon.setImageResource(panel.selectedSubType != position ? icons[0] : icons[1]);
        holder.label.setSelected(panel.selectedSubType == position);
        holder.label.setText(item.getName());
        convertView.setBackgroundColor(panel.selectedSubType != position ? Color.WHITE : Color.parseColor("#ece5ff"));
        // With four columns, positions 3, 7, 11 and so on end a row, so their right divider is
        // hidden. For example, position 7 gives 7 % 4 = 3.
        holder.divider.setVisibility(position % 4 != 3 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Reorders items to follow the allTypes order and drops names not found in allTypes. It then
     * puts allTypes' first entry at index 0, the position that buildSubTypeJson treats as no type
     * filter. A null items list is left alone, and an empty one ends up holding only that first
     * entry.
     */
    public void syncWithSubTypes()
    {
        if(items != null)
        {
            // Keep only the known types, in the order of the full type list, with the first type in front
            ArrayList<FilterShopTypeData> syncedItems = new ArrayList<FilterShopTypeData>();
            for(FilterShopTypeData itemData1 : allTypes)
            {
                for(FilterShopTypeData syncedItem : items)
                {
                    if(itemData1.getName().equals(syncedItem.getName()))
                        syncedItems.add(syncedItem);
                }
            }
            syncedItems.add(0, allTypes.get(0));

            items.clear();
            items.addAll(syncedItems);
        }
    }

    /**
     * The list on screen, shared with the caller that passed it in.
     */
    private ArrayList<FilterShopTypeData> items;
    /**
     * The full reference list built from filter_type; it does not change after construction.
     */
    private ArrayList<FilterShopTypeData> allTypes;
    private Context context;
}
