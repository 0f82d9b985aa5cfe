package com.zenlemex.call.blocker.db;

import android.content.Context;

/** The white list: number in "title", contact name in "mode". */
public class DbWhiteList extends DbTable
{
	public DbWhiteList(Context context)
	{
		super(context, "white_list");
	}
}
