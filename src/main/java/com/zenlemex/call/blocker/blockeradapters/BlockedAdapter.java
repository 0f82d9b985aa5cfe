package com.zenlemex.call.blocker.blockeradapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenlemex.call.blocker.Item;
import com.zenlemex.call.blocker.R;

import java.util.ArrayList;

/**
 * Rows of blocked calls: the number, the "Block by ..." label, and the time and the date, which
 * CallReciever writes as "HH:mmdMM/dd/yyyy", joined by the letter d.
 */
public class BlockedAdapter extends ImportAdapter
{
	public BlockedAdapter(Context context, ArrayList<Item> items)
	{
		super(context, items, R.layout.blocked_item);
	}

	@Override
	void bind(View row, Item item)
	{
		super.bind(row, item);
		String[] timeAndDate = item.getDate().split("d");
		((TextView) row.findViewById(R.id.report_item)).setText(item.getBlockerReport());
		((TextView) row.findViewById(R.id.time_item)).setText(timeAndDate[0]);
		((TextView) row.findViewById(R.id.date_item)).setText(timeAndDate[1]);
	}
}
