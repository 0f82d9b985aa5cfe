/*
 * Turns the Item list into rows. getView reuses a recycled row or inflates the layout given at
 * construction, then bind fills it. BlockedAdapter passes its own layout and extends bind.
 */
package com.zenlemex.call.blocker.blockeradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlemex.call.blocker.Item;
import com.zenlemex.call.blocker.R;

import java.util.ArrayList;

/**
 * Rows of numbers in list order: number_item holds the cell number and position_item the row id
 * that a tap reads back.
 */
public class ImportAdapter extends ArrayAdapter<Item>
{
	private final int layout;

	public ImportAdapter(Context context, ArrayList<Item> items)
	{
		this(context, items, R.layout.import_item);
	}

	/**
	 * Package-private so that subclasses in this package can pass a different row layout; the
	 * public constructor uses import_item.
	 */
	ImportAdapter(Context context, ArrayList<Item> items, int layout)
	{
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		// A recycled row already has the right layout because each adapter inflates only one, so
		// only an empty slot is inflated.
		if (row == null)
		{
			row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		bind(row, getItem(position));
		return row;
	}

	/**
	 * BlockedAdapter calls this first and then fills its extra fields, so every row layout needs
	 * both of these ids.
	 */
	void bind(View row, Item item)
	{
		((TextView) row.findViewById(R.id.number_item)).setText(item.getCellNumber());
		((TextView) row.findViewById(R.id.position_item)).setText(item.getPositionNumber());
	}
}
