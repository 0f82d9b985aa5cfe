package com.zenlemex.call.blocker.db;

import android.content.Context;

/** The blocked-call log: "Block by <label>" in "title", number in "mode", time and date in "reminder_date_time". */
public class DbCallBlock extends DbTable
{
	public DbCallBlock(Context context)
	{
		super(context, "call_block");
	}
}
