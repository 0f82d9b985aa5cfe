package com.zenlemex.call.blocker.db;

import android.content.Context;

/** The black list: number in "title", contact name in "mode". */
public class DbBlackList extends DbTable
{
	public DbBlackList(Context context)
	{
		super(context, "black_list");
	}
}
