/*
 * Binds a word's detail rows to a list, where each item is a Map whose "verb" and "explainStr"
 * values fill the two TextViews of a list_item_verb row. getView inflates a row only when no
 * recycled view is offered, and otherwise reuses the WordDetailViewHolder stored in the row's tag.
 * getItem and getItemId return fixed null and 0, so position is the only usable key into items.
 */
package com.example.englishlisten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.englishlisten.R;
import com.example.englishlisten.WordDetailActivity;

import java.util.List;
import java.util.Map;

public class WordDetailAdapter extends BaseAdapter {
	private WordDetailActivity activity;
	private LayoutInflater inflater;
	private boolean selected = false;
	private ListView listView;
	/**
	 * getCount and getView read this list without a null check, so it has to be assigned before
	 * the adapter is attached.
	 */
	public List items;
	
	public WordDetailAdapter(Context c, ListView listView) {
		// The context has to be a WordDetailActivity, or this cast throws ClassCastException.
		this.activity = (WordDetailActivity) c;
		this.inflater = LayoutInflater.from(c);
		this.listView = listView;
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        WordDetailViewHolder holder;
        if (convertView == null) {
            	holder = new WordDetailViewHolder(this);
                convertView = inflater.inflate(R.layout.list_item_verb, null);
                holder.explainText = (TextView) convertView.findViewById(R.id.explain_text);
                holder.verbText = (TextView) convertView.findViewById(R.id.verb_text);

                convertView.setTag(holder);
        } else {
            holder = (WordDetailViewHolder) convertView.getTag();
        }

		// Both tags are reset on every bind because recycled rows still carry the previous
		// position.
		holder.verbText.setTag(position);
		holder.explainText.setTag(position);
		holder.verbText.setText((String) ((Map) items.get(position)).get("verb"));
		holder.explainText.setText((String) ((Map) items.get(position)).get("explainStr"));
		
		return convertView;
	}
}
